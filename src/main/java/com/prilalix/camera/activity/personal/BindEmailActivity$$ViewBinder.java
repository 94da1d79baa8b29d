/*
 * Connects BindEmailActivity's layout views to its fields and click handler. bind finds each view
 * by id with the finder, which throws on a missing id, casts it to the field's type and assigns
 * it. country_code, clear_emailEdit and getPictureCode also get a debounced listener that calls
 * target.onClick. unbind clears the six fields and leaves the listeners on the views.
 */
package com.prilalix.camera.activity.personal;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalix.camera.R;

public class BindEmailActivity$$ViewBinder<T extends com.prilalix.camera.activity.personal.BindEmailActivity>
  implements ButterKnife.ViewBinder<T>
{
  public void bind(final ButterKnife.Finder finder, final T target, Object source)
  {
    View view = (View)finder.findRequiredView(source, R.id.country_code, "field 'countryCode' and method 'onClick'");
    target.countryCode = ((TextView)finder.castView(view, R.id.country_code, "field 'countryCode'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    // The two EditTexts and the root LinearLayout are bound as fields only; the activity reads
    // their contents when the user acts.
    view = (View)finder.findRequiredView(source, R.id.edit_email, "field 'editEmail'");
    target.editEmail = ((EditText)finder.castView(view, R.id.edit_email, "field 'editEmail'"));
    view = (View)finder.findRequiredView(source, R.id.clear_emailEdit, "field 'clearEmailEdit' and method 'onClick'");
    target.clearEmailEdit = ((ImageView)finder.castView(view, R.id.clear_emailEdit, "field 'clearEmailEdit'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.auto_code, "field 'autoCode'");
    target.autoCode = ((EditText)finder.castView(view, R.id.auto_code, "field 'autoCode'"));
    view = (View)finder.findRequiredView(source, R.id.getPictureCode, "field 'getPictureCode' and method 'onClick'");
    // getPictureCode is both the send-code button and the countdown display, so the activity needs
    // the field as well as the click.
    target.getPictureCode = ((Button)finder.castView(view, R.id.getPictureCode, "field 'getPictureCode'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.activity_forgot, "field 'activityForgot'");
    target.activityForgot = ((LinearLayout)finder.castView(view, R.id.activity_forgot, "field 'activityForgot'"));
  }

  public void unbind(T target)
  {
    target.countryCode = null;
    target.editEmail = null;
    target.clearEmailEdit = null;
    target.autoCode = null;
    target.getPictureCode = null;
    target.activityForgot = null;
  }
}
