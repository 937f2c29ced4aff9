/*
 * Checks the server for a newer app version, asks the user, downloads the APK on a worker thread
 * and opens the system installer once the file passes a package and signature check. updata posts
 * the request, and a higher server versioncode opens the notice dialog, which answers through
 * mHandler: 201 starts the download and 202 just closes it. showDownloadDialog shows a progress
 * dialog and starts downloadAPK. The worker writes the shared progress field and sends progress,
 * done or failure messages, and mHandler applies them to mProgress on its own thread and calls
 * installAPK.
 */
package com.midevan.market.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.midevan.market.R;
import com.midevan.market.bean.UpDataBean;
import com.midevan.market.protocal.request.UpdateFactoryProvider;
import com.midevan.market.protocal.request.UpdateRequestFactory;
import com.midevan.market.view.ProgressButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class UpDateUtils {
	/**
	 * The download always uses this fixed address; nothing from the server reply changes it.
	 */
	String apkUrl = "http://www.market.example/data/market.apk";
	private static final int DOWNLOADING = 1;
	private static final int DOWNLOADED = 2;
	private static final int DOWNLOAD_FAILED = 3;

	ProgressButton mProgress;

	static final String savePath = Environment.getExternalStorageDirectory()
			.getPath() + "/market/";
	/**
	 * Static and computed once when the class loads, so every instance and every download in the
	 * process writes and installs this same file name.
	 */
	static final String saveFileName = savePath + System.currentTimeMillis()
			+ "market.apk";
	private AlertDialog alertDialog1;

	AlertDialog commonDialog;

	AlertDialog downloadDialog;

	Activity mActivity;

	Handler mHandler;

	int progress;

	boolean cancelFlag = false;

	public UpDateUtils(Activity activity) {
		this.mActivity = activity;
		initHandler();
	}
	private void initHandler() {
		// new Handler() binds to the looper of the thread running the constructor, so the
		// constructing thread must have one; the worker's messages run there.
		mHandler = new Handler(){
            public void handleMessage(Message msg) {
            	switch (msg.what) {
                case DOWNLOADING:
                    // 设置进度条的显示。
                    mProgress.setProgressEnable(true);
                    // progress is the shared field the worker last wrote, not a value carried by
                    // the message, so queued messages may all show the newest figure.
                    mProgress.setProgress(progress);
                    mProgress.setText(progress + "%");
                    break;
                case DOWNLOADED:
                    // 取消下载对话框显示
                    if (downloadDialog != null)
                        downloadDialog.dismiss();
                    mProgress.setProgress(100);
                    mProgress.setText("点击安装");
                    // The button keeps an install action so the user can start the installer again
                    // later; it is also launched right away below.
                    mProgress.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            installAPK(mActivity);
                        }
                    });
                    installAPK(mActivity);
                    break;
                case DOWNLOAD_FAILED:
                    // 网络断开
                    if (downloadDialog != null)
                        downloadDialog.dismiss();
                    Toast.makeText(mActivity, "网络断开，请稍候再试",
                            Toast.LENGTH_LONG).show();
                    break;
                // 201 and 202 come from commonDialog, which showNoticeDialog builds with mHandler.
                case 201:
                    commonDialog.dismiss();
                    showDownloadDialog();
                    break;
                case 202:
                    commonDialog.dismiss();
                    break;

                default:
                    break;
                }
            };
        };
	}

	private String clientVersion;
	private String serverVersion = "";

	public void updata() {
		UpdateFactoryProvider factory = new UpdateFactoryProvider() {
			
			@Override
			protected void success(int requestCode, Object data) {
				UpDataBean updateBean = (UpDataBean) data;
				// Worked case: installed version code 5 and server versioncode 6 show the dialog,
				// forced when force_update is set. A server value of 5 or less shows nothing.
				// start and failure are empty, so a failed request is silent.
				if(updateBean.done){
					if(updateBean.data.force_update){
						if (SystemUtils.getVersionCode(mActivity) < updateBean.data.versioncode) {
							showNoticeDialog(true);
						}
					}else{
						if (SystemUtils.getVersionCode(mActivity) < updateBean.data.versioncode) {
							showNoticeDialog(false);
						}
					}
				}
			}
			
			@Override
			protected void start(int requestCode) {
				
			}
			
			@Override
			protected void failure(int requestCode) {
				
			}
		};
		
		// The map is empty; only the request type set next picks what is fetched.
		Map<String, String> data = new HashMap<String, String>();
		factory.setParams(UpdateRequestFactory.TYPE_UPDATE, data);
		factory.getData();
	}



	private boolean forceUpdate = true;
	private String updateDescription = "更新描述";

	public void showNoticeDialog(boolean forceUpdate) {
		if (forceUpdate) {
			commonDialog =DialogUtils.CommentUpdateDialogForce(
					mActivity,
					mHandler, -1, R.string.update_now,
					R.drawable.icon_upadte_start);
		} else {
			commonDialog = DialogUtils.CommentUpdateDialog(
					mActivity,
					mHandler, -1, R.string.update_now,
					R.drawable.icon_upadte_start);
		}
		// The width is set after show() so it replaces the size the dialog took when shown; it
		// becomes the full display width.
		commonDialog.show();
		Display d = mActivity.getWindowManager().getDefaultDisplay();
		android.view.WindowManager.LayoutParams p = commonDialog.getWindow()
				.getAttributes();
		p.width = d.getWidth();
		commonDialog.getWindow().setAttributes(p);
	}

	public void showDownloadDialog() {
		AlertDialog dialog = new AlertDialog.Builder(mActivity,
				R.style.loading_dialog).create();
		// Kept in a field so mHandler can close it when the download ends or fails.
		downloadDialog = dialog;
		View v = View.inflate(mActivity, R.layout.softupdate_progress, null);
		mProgress = (ProgressButton) v.findViewById(R.id.update_progress);
		mProgress.setProgressEnable(false);
		mProgress.setProgressDrawable(new ColorDrawable(Color
				.parseColor("#F35F33")));
		// The progress dialog cannot be dismissed by back or an outside tap, so it stays up until
		// the download ends or fails.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		// An AlertDialog fills in its own content when first shown, so the custom view is set
		// after show() to replace it.
		dialog.setContentView(v);
		Display d = mActivity.getWindowManager().getDefaultDisplay();
		android.view.WindowManager.LayoutParams p = dialog.getWindow()
				.getAttributes();
		p.width = d.getWidth();
		dialog.getWindow().setAttributes(p);
		// mProgress and downloadDialog are set above before the thread starts, so the handler
		// finds them when the first message arrives.
		downloadAPK();
	}

	// 下载apk
	public void downloadAPK() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					URL url = new URL(apkUrl);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.connect();
					// Used as the divisor for progress. Example: 512000 bytes read of 1024000
					// gives (512000/1024000)*100 = 50.
					int length = conn.getContentLength();
					InputStream is = conn.getInputStream();
					File file = new File(savePath);
					if (!file.exists()) {
						// mkdir creates only the last directory and needs the external storage
						// root to exist.
						file.mkdir();
					}
					File apkFile = new File(saveFileName);
					FileOutputStream fos = new FileOutputStream(apkFile);
					int count = 0;
					byte buf[] = new byte[1024];
					// Each pass reads a chunk and sends DOWNLOADING before checking for the end. A
					// read of zero or less sends DOWNLOADED and stops without writing. A set
					// cancelFlag ends the loop without any message.
					do {
						int numread = is.read(buf);
						count += numread;
						progress = (int) (((float) count / length) * 100);
						// 更新进度
						mHandler.sendEmptyMessage(DOWNLOADING);
						if (numread <= 0) {
							// 下载完成通知安装
							mHandler.sendEmptyMessage(DOWNLOADED);
							break;
						}
						fos.write(buf, 0, numread);
					} while (!cancelFlag); // 取消标志置位时停止下载

					fos.close();
					is.close();
				} catch (Exception e) {
					// Any exception, from connecting, reading or writing the file, ends in a
					// DOWNLOAD_FAILED message.
					mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
					e.printStackTrace();
				}
			}
		}).start();

	}

	/**
	 * The parameter hides the field of the same name. A missing file returns quietly. A file that
	 * fails the check is deleted, so later taps on the button return early.
	 */
	public void installAPK(Activity mActivity) {
		File apkFile = new File(saveFileName);
		if (!apkFile.exists()) {
			return;
		}
		if (!matchesInstalledPackage(mActivity, apkFile)) {
			apkFile.delete();
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setDataAndType(Uri.parse("file://" + apkFile.toString()),
				"application/vnd.android.package-archive");
		mActivity.startActivity(i);
	};

	private boolean matchesInstalledPackage(Activity activity, File apkFile) {
		try {
			PackageManager pm = activity.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getPath(),
					PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(activity.getPackageName(),
					PackageManager.GET_SIGNATURES);
			// True only if the archive parses, carries at least one signature, has the running
			// app's package name and has the same signatures in the same order as the installed
			// app. Any exception gives false.
			return archive != null && archive.signatures != null
					&& archive.signatures.length > 0
					&& activity.getPackageName().equals(archive.packageName)
					&& Arrays.equals(archive.signatures, installed.signatures);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
