/*
 * Shows a dialog with name and phone fields, used both to add a contact and to edit an existing
 * ContactPersonBean. showDialog decides the mode: with a bean the fields are prefilled, and a
 * submit writes the trimmed values back into that bean and calls onEditSumit. Without a bean the
 * fields are cleared, and a submit calls onAddSumit with the two strings. The views exist only
 * after init has run from onCreate, which the first show() triggers.
 */
package com.prilalix.camera.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilalix.camera.R;
import com.prilalix.camera.bean.ContactPersonBean;
import com.prilalix.camera.utils.ToastUtils;

public class ContactPersonDialog extends Dialog {

    private Context context;
    private Display display;
    private TextView tvTitle, tvSubmit;
    private EditText edPrsonName, edPhone;
    private ImageView ivCancel;
    private OnContactPersonSumitListener mListener;
    private ContactPersonBean mPerson;

    public ContactPersonDialog(@NonNull Context context) {
        super(context, R.style.Theme_dialog);
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Kept so init can size the dialog from the screen width.
        display = windowManager.getDefaultDisplay();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_contact_person, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 80% of the display width in pixels, truncated by the cast: 1080 gives 864.
        lp.width = (int) (display.getWidth() * 0.8);

        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvSubmit = (TextView) view.findViewById(R.id.tv_submit);
        edPrsonName = (EditText) view.findViewById(R.id.ed_person_name);
        edPhone = (EditText) view.findViewById(R.id.ed_phone);
        ivCancel = (ImageView) view.findViewById(R.id.iv_cancel);

        ivCancel.setOnClickListener(v -> {
            dismiss();
        });
        tvSubmit.setOnClickListener(v -> {
            submit();
        });

    }

    private void submit() {
        String personMame = edPrsonName.getText().toString().trim();
        String phone = edPhone.getText().toString().trim();
        // Both trimmed fields must be non-empty, so whitespace-only input counts as missing; in
        // that case a toast is shown and the dialog stays open.
        if (TextUtils.isEmpty(personMame) || TextUtils.isEmpty(phone)) {
            ToastUtils.MyToastBottom(getContext().getString(R.string.contact_information_incomplete));
        } else {
            // The bean is changed in place, so the caller's object already holds the new values,
            // even when no listener is set.
            if (mPerson != null) {
                mPerson.setLinkman(personMame);
                mPerson.setPhone(phone);
            }
            if (mListener != null) {
                if (mPerson != null) {
                    mListener.onEditSumit(mPerson);
                } else {
                    mListener.onAddSumit(personMame, phone);
                }
            }
            // Closes after a valid submit whether or not a listener received it.
            dismiss();
        }
    }

    public void showDialog(ContactPersonBean person) {
        // show() comes first because on the first call it runs onCreate and init, which create the
        // EditTexts filled below.
        show();
        // Stored on every call, so passing null switches a reused dialog from edit back to add
        // mode.
        mPerson = person;
        if (person != null) {
            edPrsonName.setText(person.getLinkman());
            edPhone.setText(person.getPhone());
        } else {
            edPrsonName.setText("");
            edPhone.setText("");
        }
    }

    public void setTitle(String title) {
        // tvTitle is assigned in init, so this needs the dialog to have been shown at least once.
        tvTitle.setText(title);
    }

    public void setOnContactPersonSumitListener(OnContactPersonSumitListener listener) {
        mListener = listener;
    }


    public interface OnContactPersonSumitListener {
        void onAddSumit(String personName, String phone);

        void onEditSumit(ContactPersonBean person);
    }

}
