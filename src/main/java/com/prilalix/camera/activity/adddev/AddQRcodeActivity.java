/*
 * Accepts a device code entered as text and routes it according to how the screen was opened.
 * onCreate reads the "gotype" and "isPTwoType" extras, both defaulting to 0, and hides the extra
 * options when either one selects a code-only mode. Confirming the code passes it to handOn, which
 * picks the destination. Every path that leaves this screen finishes it, so it never stays in the
 * back stack.
 */
package com.prilalix.camera.activity.adddev;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.prilalix.camera.R;
import com.prilalix.camera.adapter.CloudDateHolder;
import com.prilalix.camera.base.BaseActivity;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.ToastUtils;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Takes the text of a device's QR code (typed or pasted; no camera scanner is built in) and hands
 * it on: "gotype" 1 returns it to the help page as "snResult" with result code 100, "isPTwoType" 10
 * keeps it as the P2 serial for the wired step, a device already in the account opens the screen
 * shown after a scan, and otherwise it opens the add-by-serial screen.
 * From the home screen it also leads to the invite code and to the device-type chooser.
 */
public class AddQRcodeActivity extends BaseActivity implements View.OnClickListener {

    EditText qrCodeText;
    LinearLayout qrMoreLay;

    /**
     * A value of 1 selects the return-the-code mode, and handOn checks it before isPTwoType. If
     * both extras are set, the code is returned to the caller.
     */
    private int gotype;
    /**
     * A value of 10 selects the P2 mode; any other value is the normal add flow.
     */
    private int isPTwoType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_add_qrcode);
        setTvTitle(getString(R.string.add_dev));
        qrCodeText = (EditText) findViewById(R.id.qr_code_text);
        qrMoreLay = (LinearLayout) findViewById(R.id.qr_more_lay);
        findViewById(R.id.qr_code_ok).setOnClickListener(this);
        findViewById(R.id.qr_add_sn).setOnClickListener(this);
        findViewById(R.id.qr_add_invite).setOnClickListener(this);
        findViewById(R.id.qr_add_new).setOnClickListener(this);
        gotype = getIntent().getIntExtra("gotype", 0);
        isPTwoType = getIntent().getIntExtra("isPTwoType", 0);
        // The help page and the P2 step only want the code.
        if (gotype == 1 || isPTwoType == 10) {
            qrMoreLay.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.qr_code_ok:
                // Surrounding spaces are trimmed, so a code made only of spaces counts as empty
                // and only shows the invalid-code toast.
                String code = qrCodeText.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.MyToast(getString(R.string.qr_invalid));
                } else {
                    handOn(code);
                }
                break;
            case R.id.qr_add_sn:
                // This opens the add-by-serial screen with an empty serial and the invite flag
                // off, so the user types the serial there.
                goAddDev("", false);
                break;
            case R.id.qr_add_invite:
                // This opens the same add screen with the invite flag on, for joining by an invite
                // code.
                goAddDev("", true);
                break;
            case R.id.qr_add_new:
                startActivity(new Intent(this, AddMultiDevActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    private void handOn(String code) {
        if (gotype == 1) {
            Intent data = new Intent();
            data.putExtra("snResult", code);
            setResult(100, data);
            finish();
        } else if (isPTwoType == 10) {
            // AddPTwoNetWorkActivity adds the device by this serial when the wired way is chosen.
            Constants.TYPE_P2_SN = code;
            // Both the static serial and the static type are set before AddPTwoNetWorkActivity
            // starts, because that screen reads them rather than only its extras.
            AddMultiDevActivity.ADD_DEV_TYPE = Constants.TYPE_P2;
            Intent intent = new Intent(this, AddPTwoNetWorkActivity.class);
            intent.putExtra("devtype", Constants.TYPE_P2);
            startActivity(intent);
            finish();
        } else {
            // A device already in the account gets the screen shown after a scan.
            CopyOnWriteArrayList<DevicesBean> devLists = (CopyOnWriteArrayList<DevicesBean>) CloudDateHolder.getInstance().getData("DevLists");
            if (devLists != null) {
                for (DevicesBean device : devLists) {
                    // The match is an exact, case-sensitive comparison with each device's serial,
                    // and the first match wins. Its type and online state are passed on as extras.
                    if (code.equals(device.getSn())) {
                        Intent intent = new Intent(this, AddBindmelinestateActivity.class);
                        intent.putExtra("sn", code);
                        intent.putExtra("type", device.getType());
                        intent.putExtra("linestate", device.getOnline());
                        startActivity(intent);
                        finish();
                        return;
                    }
                }
            }
            // When no device matches, the entered code becomes the serial that is prefilled on the
            // add screen.
            goAddDev(code, false);
        }
    }

    /**
     * Every path through here finishes this screen, so going back from the add screen skips it.
     */
    private void goAddDev(String sn, boolean invite) {
        Intent intent = new Intent(this, AddDevActivity.class);
        intent.putExtra("sn", sn);
        intent.putExtra("invite_code", invite);
        startActivity(intent);
        finish();
    }
}
