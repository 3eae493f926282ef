/*
 * Lets the driver view and edit their profile: name, ID number, vehicle type, plate number, avatar
 * and four certificate photos. The login info arrives as the "loginInfo" intent extra, and only
 * when it is present does onCreate load the user data and build the certificate grid. Network work
 * runs on threads paired with handlers that receive this activity. Loading the profile, saving and
 * both uploads show a progress dialog held in progressDialog, and saving and the uploads also
 * disable the save button first. A photo goes from a camera or gallery request code, through a
 * system crop written to imageUri, to the upload chosen by the crop's request code.
 */
package com.normelia.wuliu.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.normelia.wuliu.R;
import com.normelia.wuliu.adapter.CertificateBitmapTask;
import com.normelia.wuliu.common.AppConstants;
import com.normelia.wuliu.common.ImageFileUtils;
import com.normelia.wuliu.common.ImageUtils;
import com.normelia.wuliu.common.NumericConstants;
import com.normelia.wuliu.common.ToastUtils;
import com.normelia.wuliu.model.Order;

import java.io.File;

public class MyUserInfoActivity extends BaseActivity {
	final static String TAG = MyUserInfoActivity.class.getSimpleName();
	private ImageButton btnBack;
	ImageButton btnAvatar;
	Button btnSave;
	EditText editRealName;
	EditText editIdNumber;
	private RadioGroup vehicleTypeGroup;
	TextView txtVehiclesStandardDesc;
	EditText editLicenseNumber;
	private GridView certificateGrid;
	private ImageView certificateState;

	Context context = this;
	Order loginInfo;
	SweetAlertDialog progressDialog;
	InputMethodManager inputMethodManager;
	/**
	 * Labels for the two avatar sources, camera and gallery, filled in onCreate.
	 */
	String[] avatarOptions = new String[2];
	/**
	 * Target that cropImage writes its output to and that crop results are read back from. Crop
	 * results are ignored while it is null.
	 */
	Uri imageUri = null;
	File imageFile = null;

	/** 控件事件 */
	private View.OnClickListener avatarClickListener = new AvatarClickListener(this);
	private View.OnClickListener saveClickListener = new SubmitClickListener(this);
	private RadioGroup.OnCheckedChangeListener vehicleTypeChangeListener = new VehicleTypeCheckListener(this);

	/** 将车辆类型从数值类型转换成控件ID */
	private int vehicleTypeToId(String vehicleType) {
		// Returns -1 for an empty or non-numeric type, and RadioGroup.check(-1) clears the
		// selection. Numbers 1 to 5 map to the five radio buttons, and any other number falls back
		// to the first. For example, "4" gives rb_light_trucks and "9" gives rb_mini_vans.
		int result = -1;

		if (!TextUtils.isEmpty(vehicleType)) {
			try {
				int type = Integer.valueOf(vehicleType);

				switch (type) {
				case 1:
					result = R.id.rb_mini_vans;
					break;
				case 2:
					result = R.id.rb_medium_vans;
					break;
				case 3:
					result = R.id.rb_mini_trucks;
					break;
				case 4:
					result = R.id.rb_light_trucks;
					break;
				case 5:
					result = R.id.rb_medium_trucks;
					break;
				default:
					result = R.id.rb_mini_vans;
					break;
				}
			} catch (NumberFormatException ex) {
				Log.e(TAG, "getVanType error:" + ex.getMessage());
			}
		}

		return result;
	}

	/**
	 * The task gets the user id and shows the image for imgIndex in imageView once it has
	 * loaded.
	 */
	final void loadCertificateImage(ImageView imageView, Integer imgIndex, Long userId) {
		Log.d(TAG, "po:" + imgIndex);
		CertificateBitmapTask bitmapTask = new CertificateBitmapTask(context, imageView, userId);
		bitmapTask.execute(imgIndex);
	}

	/** 读取用户头像 */
	private void loadAvatar(Long userId) {
		// Loads the member's avatar on a background thread that reports to a handler given this
		// activity. Unlike the other loads, this one shows no progress dialog.
		AvatarBitmapHandler bitmapHandler = new AvatarBitmapHandler(this);
		LoadBitmapThread bitmapThread = new LoadBitmapThread(this, userId, bitmapHandler);
		bitmapThread.start();
	}

	/** 保存用户信息 */
	final void saveUserInfo(String realName, String idNumber, String carNumber, String vehicleType) {
		// 禁止保存
		btnSave.setEnabled(false);

		// The new dialog replaces whatever progressDialog held. The thread gets all four values,
		// and its result handler also keeps the real name.
		progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText(
				getString(R.string.msg_save_saving));
		progressDialog.show();

		SaveResultHandler resultHandler = new SaveResultHandler(this, realName);
		SaveUserInfoThread infoThread = new SaveUserInfoThread(this, realName, idNumber, carNumber, vehicleType,
				resultHandler);
		infoThread.start();
	}

	/** 初始化所有的View控件对象 */
	private void initViews() {
		btnBack = (ImageButton) findViewById(R.id.btn_back);
		btnSave = (Button) findViewById(R.id.btn_save);
		editRealName = (EditText) findViewById(R.id.edit_real_name);
		editIdNumber = (EditText) findViewById(R.id.edit_id_number);
		vehicleTypeGroup = (RadioGroup) findViewById(R.id.rg_vehicle_type);
		txtVehiclesStandardDesc = (TextView) findViewById(R.id.text_vehicles_standard_desc);
		editLicenseNumber = (EditText) findViewById(R.id.edit_lcense_number);
		certificateGrid = (GridView) findViewById(R.id.gv_certificate_info);
		btnAvatar = (ImageButton) findViewById(R.id.btn_avatar);
		certificateState = (ImageView) findViewById(R.id.certificate_state);

		// 去掉焦点
		findViewById(R.id.text_real_name).requestFocus();

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/**
	 * 上传用户证件照
	 */
	private void uploadCertificate(Long imgIndex) {

		// 禁止保存
		btnSave.setEnabled(false);

		// Same pattern as saveUserInfo. imgIndex is NumericConstants.zero to three, matching grid
		// cells 0 to 3 in onActivityResult, and it tells both the thread and the handler which
		// certificate slot is being uploaded.
		progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText(
				getString(R.string.msg_upload_uploading));
		progressDialog.show();

		IdentificationUploadHandler handler = new IdentificationUploadHandler(this, imgIndex);
		PhotoRefreshThread thread = new PhotoRefreshThread(this, imgIndex, handler);
		thread.start();
	}

	/** 控件绑定事件 */
	private void bindListeners() {
		btnBack.setOnClickListener(ToastUtils.createFinishListener(this));
		btnAvatar.setOnClickListener(avatarClickListener);
		vehicleTypeGroup.setOnCheckedChangeListener(vehicleTypeChangeListener);
		btnSave.setOnClickListener(saveClickListener);
	}

	private void initCertificateGrid() {
		// The adapter gets the fixed AppConstants.idTypes list and the login info.
		// onActivityResult later reaches the grid's cells by child position 0 to 3.
		CertificateAdapter certificateAdapter = new CertificateAdapter(MyUserInfoActivity.this, context,
				R.layout.item_certificate_info, AppConstants.idTypes, loginInfo);

		certificateGrid.setAdapter(certificateAdapter);

		// 去掉Gridview的选中状态
		certificateGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));

		certificateGrid.setOnItemClickListener(new CertificateItemClickListener(this));
	}

	/** 填充控件内容 */
	final void fillData() {
		// When loginInfo is null no field is filled, but the cursor is still moved to the end of
		// the name below.
		if (loginInfo != null) {
			editRealName.setText(loginInfo.getDriverName());
			editIdNumber.setText(loginInfo.getIdCard());
			vehicleTypeGroup.check(vehicleTypeToId(loginInfo.getVehicleType()));
			editLicenseNumber.setText(loginInfo.getVehicleNo());

			loadAvatar(loginInfo.getMemberId());

			// Member states 1 to 4 each pick one certificate status image. A null state or any
			// other value leaves the current image unchanged.
			if (loginInfo.getMemberState() != null)
				switch (loginInfo.getMemberState().intValue()) {
				case 1:
					certificateState.setImageResource(R.drawable.certificate_state_uncommitted);
					break;
				case 2:
					certificateState.setImageResource(R.drawable.certificate_state_under_auditing);
					break;
				case 3:
					certificateState.setImageResource(R.drawable.certificate_state_approved);
					break;
				case 4:
					certificateState.setImageResource(R.drawable.certificate_state_unapproved);
					break;
				default:
					break;
			}
		}

		// Puts the cursor after the last character of the name, so typing appends to it.
		Editable realName = editRealName.getText();
		Selection.setSelection(realName, realName.length());
	}

	/** 加载用户信息 */
	private void loadData() {
		progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText(
				getString(R.string.msg_load_loading));
		progressDialog.show();

		// Called only from onCreate, and only when loginInfo is present.
		LoadUserInfoHandler handler = new LoadUserInfoHandler(this);
		LoadUserInfoThread thread = new LoadUserInfoThread(this, handler);
		thread.start();
	}

	/** 上传用户头像 */
	private void uploadAvatar() {
		// 禁止保存
		btnSave.setEnabled(false);

		progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText(
				getString(R.string.msg_upload_uploading));
		progressDialog.show();

		// Disables saving and shows the upload dialog, then hands the avatar work to a thread that
		// reports to the handler.
		AvatarUploadHandler handler = new AvatarUploadHandler(this);
		AvatarCheckThread checkThread = new AvatarCheckThread(this, handler);
		checkThread.start();
	}

	/** 获取选中的车辆类型 */
	final String getSelectedVehicleType() {
		// Inverse of vehicleTypeToId: each radio button maps back to its number. No selection (-1)
		// or an unknown id gives "1"; for example, rb_medium_trucks returns "5".
		int vehicleType = 1;
		int checkedId = vehicleTypeGroup.getCheckedRadioButtonId();

		switch (checkedId) {
		case R.id.rb_medium_vans:
			vehicleType = 2;
			break;
		case R.id.rb_mini_trucks:
			vehicleType = 3;
			break;
		case R.id.rb_light_trucks:
			vehicleType = 4;
			break;
		case R.id.rb_medium_trucks:
			vehicleType = 5;
			break;
		default:
			vehicleType = 1;
			break;
		}

		return String.valueOf(vehicleType);
	}

	public void cropImage(Uri uri, int width, int height, int outputX, int outputY, int requestCode) {

		// Asks an activity that handles the CROP action to crop uri to the width:height ratio and
		// an outputX by outputY image. With return-data false, the result is written as JPEG to
		// imageUri rather than returned in the intent. The case for requestCode in
		// onActivityResult reads it from there.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");

		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", width);
		intent.putExtra("aspectY", height);

		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

		startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled. Cancelled or failed results skip everything, including the
		// call to super.
		if (resultCode == RESULT_OK) {
			// Pick codes come in pairs per target. Even codes 0, 2, 4, 6 and 8 read the photo from
			// imageUri and need the SD card; odd codes 1, 3, 5, 7 and 9 use the URI in data. Codes
			// 0 and 1 crop square at 400 by 400 and come back as 10. Pairs 2/3, 4/5, 6/7 and 8/9
			// crop 5:3 at 1000 by 600 and come back as 11, 12, 13 and 14.
			switch (requestCode) {
			case 0:
				if (ImageFileUtils.isSdCardMounted()) {
					cropImage(imageUri, 1, 1, 400, 400, 10);

				} else {
					ToastUtils.showShort(context, getString(R.string.error_no_sdCard));

				}
				break;
			case 1: // 从图库选择
				cropImage(data.getData(), 1, 1, 400, 400, 10);

				break;
			case 2: // 拍摄照片
				if (ImageFileUtils.isSdCardMounted()) {
					cropImage(imageUri, 5, 3, 1000, 600, 11);

				} else {
					ToastUtils.showShort(context, getString(R.string.error_no_sdCard));

				}
				break;
			case 3: // 从图库选择
				cropImage(data.getData(), 5, 3, 1000, 600, 11);

				break;
			case 4: // 拍摄照片
				if (ImageFileUtils.isSdCardMounted()) {
					cropImage(imageUri, 5, 3, 1000, 600, 12);

				} else {
					ToastUtils.showShort(context, getString(R.string.error_no_sdCard));

				}
				break;
			case 5: // 从图库选择
				cropImage(data.getData(), 5, 3, 1000, 600, 12);

				break;
			case 6: // 拍摄照片
				if (ImageFileUtils.isSdCardMounted()) {
					cropImage(imageUri, 5, 3, 1000, 600, 13);

				} else {
					ToastUtils.showShort(context, getString(R.string.error_no_sdCard));

				}
				break;
			case 7: // 从图库选择
				cropImage(data.getData(), 5, 3, 1000, 600, 13);

				break;
			case 8: // 拍摄照片
				if (ImageFileUtils.isSdCardMounted()) {
					cropImage(imageUri, 5, 3, 1000, 600, 14);

				} else {
					ToastUtils.showShort(context, getString(R.string.error_no_sdCard));

				}
				break;
			case 9: // 从图库选择
				cropImage(data.getData(), 5, 3, 1000, 600, 14);

				break;
			// Each crop result shows the cropped bitmap right away, then starts its upload. Code
			// 10 is the avatar, and codes 11 to 14 go to grid cells 0 to 3 with certificate
			// indexes zero to three.
			case 10: // 剪切完头像
				if (imageUri != null) {
					Bitmap avatarBitmap = ImageUtils.getBitmapFromUri(context, imageUri);

					btnAvatar.setImageBitmap(avatarBitmap);
					uploadAvatar();
				}
				break;
			case 11: // 剪切完证件照
				if (imageUri != null) {
					Bitmap certificateBitmap = ImageUtils.getBitmapFromUri(context, imageUri);

					ImageView img = (ImageView) certificateGrid.getChildAt(0).findViewById(R.id.img_certificate_info);
					img.setImageBitmap(certificateBitmap);

					uploadCertificate(NumericConstants.zero);
				}
				break;
			case 12: // 剪切完证件照
				if (imageUri != null) {
					Bitmap certificateBitmap = ImageUtils.getBitmapFromUri(context, imageUri);

					ImageView img = (ImageView) certificateGrid.getChildAt(1).findViewById(R.id.img_certificate_info);
					img.setImageBitmap(certificateBitmap);

					uploadCertificate(NumericConstants.one);
				}
				break;
			case 13: // 剪切完证件照
				if (imageUri != null) {
					Bitmap certificateBitmap = ImageUtils.getBitmapFromUri(context, imageUri);

					ImageView img = (ImageView) certificateGrid.getChildAt(2).findViewById(R.id.img_certificate_info);
					img.setImageBitmap(certificateBitmap);

					uploadCertificate(NumericConstants.two);
				}
				break;
			case 14: // 剪切完证件照
				if (imageUri != null) {
					Bitmap certificateBitmap = ImageUtils.getBitmapFromUri(context, imageUri);

					ImageView img = (ImageView) certificateGrid.getChildAt(3).findViewById(R.id.img_certificate_info);
					img.setImageBitmap(certificateBitmap);

					uploadCertificate(NumericConstants.three);
				}
				break;
			default:
				break;
			}

			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_user_info);

		// Null when the extra is absent. In that case no data loads and the grid gets no adapter.
		loginInfo = (Order) this.getIntent().getSerializableExtra("loginInfo");

		initViews();
		bindListeners();

		avatarOptions[0] = (getString(R.string.avatar_from_camera));
		avatarOptions[1] = (getString(R.string.avatar_from_image));

		if (loginInfo != null) {
			loadData();
			initCertificateGrid();
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = true;

		// Back closes the screen with a slide-out-to-right animation; other keys go to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			this.finish();

			this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		} else {
			result = super.onKeyUp(keyCode, event);
		}

		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
