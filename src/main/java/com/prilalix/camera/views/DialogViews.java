/*
 * Static helpers that build and immediately show alert dialogs from a caller-supplied Context. A
 * two-button confirm dialog uses the support-library builder with the appalertdialog style. A
 * single-button dialog uses the framework builder and stays open on outside touches. GetString
 * turns a string resource id into a String through the application instance.
 */
package com.prilalix.camera.views;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.R;

public class DialogViews
{

	public static void ShowConfirmDialog(String strTitle,String strMsg,DialogInterface.OnClickListener yes,DialogInterface.OnClickListener no,String yesText,String noText,Context ctx)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx, R.style.appalertdialog);
        builder.setTitle(strTitle);
        builder.setMessage(strMsg);
		// A null yesText or noText falls back to the OK or Cancel string resource, looked up
		// through the application instance rather than ctx.
		builder.setPositiveButton(yesText == null ? BaseApplication.getInstance().getText(R.string.label_ok) : yesText, yes);
        builder.setNegativeButton(noText == null ? BaseApplication.getInstance().getText(R.string.label_cancel) : noText, no);
        builder.show();

	}

	public static void ShowConfirmdialog(String strTitle, String strMsg, DialogInterface.OnClickListener no, String noText, Context ctx)
	{
		// This builder is created from ctx, which must be able to host a dialog.
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(ctx);
		builder. setTitle(strTitle) ;
		builder.setMessage(strMsg) ;
		if(noText==null)
			noText= GetString(R.string.label_cancel);
		builder.setNegativeButton(noText,no);
		android.app.AlertDialog mDialog = builder.create() ;
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.show() ;

	}

	public static String GetString(int resId)
	{
		return BaseApplication.getInstance().getText(resId).toString();
	}

}
