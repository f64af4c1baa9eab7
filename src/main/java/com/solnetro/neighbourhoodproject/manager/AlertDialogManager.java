/*
 * Shows a dialog that asks for the current password before a password change. The caller supplies
 * a view containing an EditText with id change_password, and a context that must be a
 * MainActivity. On confirm, empty input only shows a toast. Otherwise the input is encrypted and
 * sent with the logged-in user's id to the VerifyOldPassword action through the given
 * AsyncTaskUtil, or a toast is shown if no network is available.
 */
package com.solnetro.neighbourhoodproject.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.solnetro.neighbourhoodproject.MainActivity;
import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.utils.AsyncTaskUtil;
import com.solnetro.neighbourhoodproject.utils.EncryptUtil;
import com.solnetro.neighbourhoodproject.utils.NetWorkUtils;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

public class AlertDialogManager {

	/********************
	 * 修改密码确认原始密码 
	 *********************/
	public static void showPasswordConfirmDialog(final Context context,final AsyncTaskUtil task,final View view) {
		final String[] ss = {"确认","取消"} ;
		// One map is reused across confirm clicks; each click overwrites the same two keys.
		final HashMap<String ,Object>params = new HashMap<>();
		final EditText et_view = (EditText) view.findViewById(R.id.change_password);
		// This is read once, when the dialog is built, so a user must already be stored in
		// UserManager.
		final String userid = UserManager.getInstance().getUser().getUserId();
		// This cast throws if the context is not a MainActivity.
		final MainActivity activity = (MainActivity) context ;
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("验证原密码");
		builder.setMessage("为了保证您的数据安全，修改密码前请填写原密码");
		builder.setView(view);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			private String oldpassword;
			@Override
			public void onClick(DialogInterface dialog, int which) {
				oldpassword = et_view.getText().toString();
				if (!StringUtils.isEmpty(oldpassword)) {
					// Only the encrypted form of the password is put in the request.
					params.put("oldpassword", EncryptUtil.encrypt(oldpassword));
					params.put("userid", userid);
					if (NetWorkUtils.isNetworkAvailable(context)) {
						task.GetHttpData(params,"VerifyOldPassword",context);
						
					}else {
						Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
					}
				}else {
					Toast.makeText(context, "请输入原始密码", Toast.LENGTH_SHORT).show();
				}
			}
		});
		// A null listener lets the button just close the dialog.
		builder.setNegativeButton("取消", null);
		builder.show();
	}

}
