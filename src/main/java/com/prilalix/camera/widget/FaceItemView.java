/*
 * Row layout with a parent label, a second label, an editable text field and an optional trailing
 * image, all configured from faceitemView XML attributes. The constructor reads the attributes,
 * inflates face_item_view into itself, and then applies the values. Callers then set and read the
 * field's text, switch editing on or off, or recolor the text.
 */
package com.prilalix.camera.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilalix.camera.R;

public class FaceItemView extends RelativeLayout {




    private TextView pleftTextV;
    private TextView leftTiewV;
    private EditText rightEditT;
    private ImageView rightImage;
    private String spleft ;
    private String sleft;
    private String sright;
    private int pRightImage;
    /**
     * Defaults to true; attribute index 4 can turn editing off.
     */
    private  boolean editEable=true;
    public FaceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.faceitemView);
        this.spleft = typedArray.getString(2);
        this.sleft = typedArray.getString(1);
        this.sright = typedArray.getString(5);
        // -1 means no image was given; the image view is then set to GONE.
        this.pRightImage = typedArray.getResourceId(3, -1);
        editEable = typedArray.getBoolean(4, true);
        typedArray.recycle();
        LayoutInflater.from(context).inflate(R.layout.face_item_view, this);
        pleftTextV=(TextView)findViewById(R.id.parent_leftTextView);
        leftTiewV=(TextView)findViewById(R.id.leftTextView);
        rightEditT=(EditText)findViewById(R.id.right_edit);
        rightImage=(ImageView) findViewById(R.id.parent_rightImage);
        rightEditT.setEnabled(editEable);
        if(spleft!=null){
            pleftTextV.setText(spleft);
        }
        if(sleft!=null){
            leftTiewV.setText(sleft);
        }
        if(sright!=null){
            rightEditT.setHint(sright);
        }
        // Places the cursor after any text the layout supplied; with empty text this is position
        // 0.
        rightEditT.setSelection((rightEditT.getText().toString().length()));
        if(pRightImage!=-1){
            rightImage.setImageResource(pRightImage);
        }else{
            rightImage.setVisibility(View.GONE);
        }

    }


    public void mClearFocus(){
        rightEditT.clearFocus();
    }
    /**
     * Only the edit field changes; super is not called, so the row's own enabled state stays as it
     * was.
     */
    @Override
    public void setEnabled(boolean enabled) {
        rightEditT.setEnabled(enabled);
    }

    public void setRightText(String str){
        rightEditT.setText(str);
    }

    public String getRightText(){
        String text=rightEditT.getText().toString();
        return text;
    }

    /**
     * The content is HTML-escaped before it is wrapped in a font tag, so a "<" typed in the field
     * shows as text. textColor is inserted unchanged, for example "#FF0000", and the field
     * receives the styled result.
     */
    public void setTextColor(String textColor){
        String content = rightEditT.getText().toString();
        rightEditT.setText(Html.fromHtml("<font color="+textColor+">"+TextUtils.htmlEncode(content)+"</font>"));
    }
}
