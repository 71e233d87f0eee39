/*
 * Screen for viewing and editing the user's profile. Every onResume fetches the details through
 * GetUserDetailInfoAsyncTask. getUserDetailResult then fills the views, showing 请填写 for missing
 * values and masking the ID number. Taps open ChangeInfoActivity, a sex dialog, a date picker or a
 * photo-source dialog, and save reads the shown texts back into an UpdateUserAsyncTask. A new head
 * picture goes from camera or gallery, through a square crop, Luban compression and a UploadUtil
 * upload, to ChangeHeadPic, which posts the uploaded URL; setHeadImgHandler then shows the local
 * file. IMG_OUT_PATH links capture to upload, so it must be set before the activity result
 * arrives.
 */
package com.norsalia.flb.client.activity.mainpage.user;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soundcloud.android.crop.Crop;
import com.squareup.picasso.Picasso;
import com.norsalia.flb.client.activity.mainpage.bbs.net.GetUserDetailInfoAsyncTask;
import com.norsalia.flb.client.activity.mainpage.user.analysis.GetResultCodeAnalysis;
import com.norsalia.flb.client.activity.mainpage.user.model.UserDetailInfoModel;
import com.norsalia.flb.client.activity.mainpage.user.net.UpdateUserAsyncTask;
import com.norsalia.flb.client.common.BaseActivity;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.ImageLoaderUtils;
import com.norsalia.flb.client.common.ImageUtils;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.XmlUtils;
import com.norsalia.flb.client.common.view.ChooseMediaDialog;
import com.norsalia.flb.client.common.view.ChooseSexDialog;
import com.norsalia.flb.client.main.R;
import com.norsalia.flb.client.model.HeadModel;
import com.norsalia.jy.base.common.Common;
import com.norsalia.jy.base.utils.Tools;
import com.norsalia.jy.base.utils.UploadUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

@SuppressLint("HandlerLeak")
public class ChangeUserInfoActivity extends BaseActivity implements View.OnClickListener,
        GetUserDetailInfoAsyncTask.GetUserDetailListener, ChooseMediaDialog.ChooseListener,
        ChooseSexDialog.ChooseSexListener, UpdateUserAsyncTask.UpdateInfoListener {

    /**
     * card_num shows only the masked ID; the raw value is kept in idcard.
     */
    private TextView nick_name, user_name, card_num, birthday_text, home_address;
    private LinearLayout user_sex_layout, birth_layout;
    private TextView user_sex, save_button;
    private CircleImageView user_head_icon;

    /**
     * DATE_PICKER_ID is passed to showDialog and matched in onCreateDialog. CHOOSE_PHOTO_REQUEST
     * is matched in onActivityResult.
     */
    private static final int DATE_PICKER_ID = 0;
    private static final int CHOOSE_PHOTO_REQUEST = 4;
    /**
     * Filled in onCreateDialog with today's date (month 0–11) and read by onDateSet to reject
     * future birthdays.
     */
    private int currentYear;
    private int currentMonth;
    private int currentDay;
    private DatePickerDialog datePickerDialog = null;
    private ChooseSexDialog chooseSexDialog;
    private ChooseMediaDialog chooseMediaDialog;
    /**
     * Image path relative to external storage. takePhoto or the gallery branch sets it, and
     * getImgToUpload reads it.
     */
    private String IMG_OUT_PATH;
    /**
     * Built from USER_KEY when the activity is constructed and replaced by the gallery image's
     * path. ChangeHeadPic shows a preview only while this is non-null.
     */
    private String picPath = XFJYUtils.IMAGE_CACHE_DIR + CommonApplication.USER_KEY + ".jpg";
    private Dialog loadingDialog;
    /**
     * Raw ID number from the last load. Save sends this value because card_num holds the masked
     * text.
     */
    private String idcard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_user_info_main);
        this.setClickListener(this);
        initBaseView();

        initView();
    }

    private void initView() {
        setTitleText("资料修改");
        showLeftImg(R.drawable.bbs_return);

        // Shown when compression starts and dismissed after the upload succeeds or fails.
        loadingDialog = Common.LoadingDialog(this);

        nick_name = (TextView) findViewById(R.id.nick_name);
        user_head_icon = (CircleImageView) findViewById(R.id.user_head_icon);
        user_sex = (TextView) findViewById(R.id.user_sex);
        user_name = (TextView) findViewById(R.id.user_name);
        card_num = (TextView) findViewById(R.id.card_num);
        birthday_text = (TextView) findViewById(R.id.birthday_text);
        home_address = (TextView) findViewById(R.id.home_address);
        save_button = (TextView) findViewById(R.id.save_button);
        user_sex_layout = (LinearLayout) findViewById(R.id.user_sex_layout);
        birth_layout = (LinearLayout) findViewById(R.id.birth_layout);

        birth_layout.setOnClickListener(this);
        nick_name.setOnClickListener(this);
        user_head_icon.setOnClickListener(this);
        user_sex.setOnClickListener(this);
        user_name.setOnClickListener(this);
        card_num.setOnClickListener(this);
        birthday_text.setOnClickListener(this);
        home_address.setOnClickListener(this);
        save_button.setOnClickListener(this);
        user_sex_layout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Nickname, name, address and ID open ChangeInfoActivity with changeType 0, 1, 2 and 3.
        // Both the birthday row and its text open the date picker.
        switch (v.getId()) {
            case R.id.user_name:
                startIntent(ChangeInfoActivity.class, 1);
                break;
            case R.id.title_left_img:
                this.finish();
                break;
            case R.id.user_head_icon:
                // Built lazily once and then reused; takePhoto and choosePhoto dismiss it.
                if (chooseMediaDialog == null) {
                    chooseMediaDialog = new ChooseMediaDialog(ChangeUserInfoActivity.this, R.style.myDialogTheme);
                    chooseMediaDialog.setChooseListener(this);
                }
                chooseMediaDialog.show();
                break;
            case R.id.nick_name:
                startIntent(ChangeInfoActivity.class, 0);
                break;
            case R.id.user_sex_layout:
                if (chooseSexDialog == null) {
                    chooseSexDialog = new ChooseSexDialog(ChangeUserInfoActivity.this, R.style.myDialogTheme);
                    chooseSexDialog.setChooseSexListener(this);
                }
                chooseSexDialog.show();
                break;
            case R.id.birth_layout:
                // Managed dialogs are built by onCreateDialog only on the first showDialog call
                // and cached afterwards. So "today" is captured when the picker first opens.
                showDialog(DATE_PICKER_ID);
                break;
            case R.id.birthday_text:
                showDialog(DATE_PICKER_ID);
                break;
            case R.id.card_num:
                startIntent(ChangeInfoActivity.class, 3);
                break;
            case R.id.home_address:
                startIntent(ChangeInfoActivity.class, 2);
                break;
            case R.id.save_button:
                updateUserInfo();
                break;

            default:
                break;
        }

    }

    /**
     * 更改个人信息
     */
    private void updateUserInfo() {
        String nickname = this.nick_name.getText().toString();
        String username = this.user_name.getText().toString();
        String address = this.home_address.getText().toString();
        String birthday = this.birthday_text.getText().toString();
        if (nickname.equals("请填写")) {
            nickname = null;
        }
        if (username.equals("请填写")) {
            username = null;
        }
        if (address.equals("请填写")) {
            address = null;
        }

        // An empty or placeholder birthday is passed as null rather than "".
        if (birthday.equals("") || birthday.equals("请填写")) {
            birthday = null;
        }

        // 男 maps to 1 and 女 to 0. The placeholder or any other text leaves -1.
        int sexIndex = -1;
        String sex = this.user_sex.getText().toString();

        if (sex.trim().equals("男")) {
            sexIndex = 1;
        } else if (sex.trim().equals("女")) {
            sexIndex = 0;
        }

        // The request is built from the texts shown at the moment of the save tap (a 请填写
        // placeholder is left out), with the ID number as loaded, not its masked text.
        UpdateUserAsyncTask updateUserAsyncTask = new UpdateUserAsyncTask(this, sexIndex, nickname, CommonApplication.USER_KEY, birthday, idcard, username, address);
        updateUserAsyncTask.setUpdateInfoListener(this);
        updateUserAsyncTask.execute((Void) null);
    }

    // 页面跳转
    private void startIntent(Class jumpTo, int flag) {
        Intent intent = new Intent(this, jumpTo);
        // The target activity reads changeType to decide which field it edits.
        intent.putExtra("changeType", flag);
        startActivity(intent);
    }

    /**
     * Each field falls back to 请填写 when the model value is null. updateUserInfo later turns that
     * placeholder back into null.
     */
    @Override
    public void getUserDetailResult(UserDetailInfoModel userDetailInfoModel) {

        if (userDetailInfoModel.getNickName() != null) {
            this.nick_name.setText(userDetailInfoModel.getNickName());
        } else {
            this.nick_name.setText("请填写");
        }

        if (userDetailInfoModel.getSex() != null) {
            // "1" shows 男, and any other non-null value shows 女.
            if (userDetailInfoModel.getSex().equals("1")) {
                user_sex.setText("男");
            } else {
                user_sex.setText("女");
            }
        } else {
            user_sex.setText("请填写");
        }

        // 头像
        if (userDetailInfoModel.getHeadImgUrl() != null) {
            ImageLoaderUtils.getInstance().setImageRoundBackground(userDetailInfoModel.getHeadImgUrl(), user_head_icon);
        }

        if (userDetailInfoModel.getUserName() != null) {
            this.user_name.setText(userDetailInfoModel.getUserName());
        } else {
            this.user_name.setText("请填写");
        }
        idcard = userDetailInfoModel.getIdCard();
        if (userDetailInfoModel.getIdCard() != null && !userDetailInfoModel.getIdCard().equals("")) {
            // Only 18-character IDs are shown, keeping the first 6 and last 4 characters:
            // "ABCDEF12345678WXYZ" becomes "ABCDEF********WXYZ". A non-empty ID of any other
            // length leaves card_num's text unchanged.
            if (userDetailInfoModel.getIdCard().length() == 18) {
                String idCard = userDetailInfoModel.getIdCard();
                this.card_num.setText(idCard.substring(0, 6) + "********" + idCard.substring(14, 18));
            }
        } else {
            this.card_num.setText("请填写");
        }

        if (userDetailInfoModel.getBirthday() != null) {
            this.birthday_text.setText(userDetailInfoModel.getBirthday());
        } else {
            this.birthday_text.setText("请填写");
        }

        if (userDetailInfoModel.getAddress() != null) {
            this.home_address.setText(userDetailInfoModel.getAddress());
        } else {
            this.home_address.setText("请填写");
        }

    }

    private void getUserInfo() {

        GetUserDetailInfoAsyncTask getUserDetailInfoAsyncTask = new GetUserDetailInfoAsyncTask();
        getUserDetailInfoAsyncTask.setUserDetailListener(this);
        getUserDetailInfoAsyncTask.execute((Void) null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetched on every resume, so edits made in ChangeInfoActivity appear on return. This
        // also replaces a sex or birthday picked here but not yet saved.
        getUserInfo();
    }

    // 调用相机
    @Override
    public void takePhoto() {
        // The output path is stored before the camera opens so the later upload can find the file.
        IMG_OUT_PATH = ImageUtils.getInstance().createImgPath();
        ImageUtils.getInstance().openCamera(this, IMG_OUT_PATH);
        if (chooseMediaDialog.isShowing()) {
            chooseMediaDialog.dismiss();
        }
    }

    // 调用相册选择
    @Override
    public void choosePhoto() {
        // Lets the user pick openable JPEG content; the result returns with CHOOSE_PHOTO_REQUEST.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/jpeg");
        startActivityForResult(intent, CHOOSE_PHOTO_REQUEST);
        if (chooseMediaDialog.isShowing()) {
            chooseMediaDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A gallery pick is resolved to a file path and cropped square into a new timestamped file
        // under FLB/imageCache. The crop result returns with Crop.REQUEST_CROP.
        if (requestCode == CHOOSE_PHOTO_REQUEST) {
            // With no data returned, nothing is cropped or uploaded.
            if (data != null) {
                Uri imageUri = data.getData();
                String path = ImageTools.getImageAbsolutePath(this, imageUri);
                picPath = path;
                IMG_OUT_PATH = "FLB/imageCache/" + System.currentTimeMillis() + ".jpg";
                File file = new File(Environment.getExternalStorageDirectory(), IMG_OUT_PATH);
                Crop.of(XFJYUtils.getFileUri(this, new File(path)), XFJYUtils.getFileUri(this, file)).asSquare().start(this);
            }
        } else if (requestCode == 16) {
            getImgToUpload();
        } else if (requestCode == Crop.REQUEST_CROP && resultCode == RESULT_OK) {
            getImgToUpload();
        }
    }

    private void getImgToUpload() {
        // Compresses the file at IMG_OUT_PATH, then uploads the compressed copy. Both failure
        // paths dismiss the loading dialog and send message 1 with no path, which makes the
        // handler show the failure toast.
        final File file = new File(Environment.getExternalStorageDirectory(), IMG_OUT_PATH);
        Luban.with(this).load(file).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
                Tools.showLoadingDialog(loadingDialog);
            }

            @Override
            public void onSuccess(File file) {
                String path = file.getAbsolutePath();

                Map<String, String> textMap = new HashMap<String, String>();
                // Sent as a text form field next to the image part named "img".
                textMap.put("fileTypeName", "center");
                UploadUtil uploadUtil = UploadUtil.getInstance();
                uploadUtil.setPath(path);
                uploadUtil.setOnUploadProcessListener(new UploadUtil.OnUploadProcessListener() {

                    @Override
                    public void onUploadProcess(int uploadSize) {

                    }

                    @Override
                    public void initUpload(int fileSize) {

                    }

                    @Override
                    public void onUploadDone(int responseCode, String message, String path) {
                        // On responseCode 1, message becomes the headportrait value of the update
                        // request, and path is kept for the local preview. Any other code ends in
                        // the failure toast.
                        if (responseCode == 1) {
                            new ChangeHeadPic(path).execute(getChangeUserHeadRequest(message));
                        } else {
                            Tools.dismissLoadingDialog(loadingDialog);
                            setHeadImgHandler.sendEmptyMessage(1);
                        }
                    }
                });
                uploadUtil.uploadFile(path, "img", XFJYUtils.WEBSERVICE_MEDIA_URL, textMap);

            }

            @Override
            public void onError(Throwable e) {
                Tools.dismissLoadingDialog(loadingDialog);
                setHeadImgHandler.sendEmptyMessage(1);
            }
        }).launch();
    }

    /**
     * Builds the XML request that sets the user's head picture to the given URL, identified by
     * USER_KEY.
     */
    private String getChangeUserHeadRequest(String headUrl) {
        HeadModel headModel = new HeadModel(XFJYUtils.INTERFACE_USER_CENTER_MODULAY, XFJYUtils.INTERFACE_UPDATE_USER_HEAD_PIC);
        Map<String, Object> bodyParamMap = new HashMap<String, Object>();

        bodyParamMap.put("userkey", CommonApplication.USER_KEY);
        bodyParamMap.put("headportrait", headUrl);

        String xmlSt = XmlUtils.createXML(headModel, bodyParamMap, false, true, null, null);

        return xmlSt;
    }

    /**
     * Posts the head-picture request; doInBackground returns null when getInfo throws IOException.
     */
    private class ChangeHeadPic extends AsyncTask<String, Void, String> {
        public String path;

        public ChangeHeadPic(String path) {
            super();
            this.path = path;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String result = null;

            try {
                result = CommonApplication.getInfo(params[0], 1);
            } catch (IOException e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result != null) {
                GetResultCodeAnalysis getResultCodeAnalysis = new GetResultCodeAnalysis(result);
                // Result code "0" means the server accepted the new picture.
                if (getResultCodeAnalysis.getResultCode().getResultCode().equals("0")) {
                    Tools.showToast(ChangeUserInfoActivity.this, "上传成功");
                    // The preview message carries this task's path, not picPath; picPath is only
                    // checked for null.
                    if (picPath != null) {
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = path;
                        setHeadImgHandler.sendMessage(msg);
                    }

                } else {
                    Tools.showToast(ChangeUserInfoActivity.this, "上传失败");
                }

            } else {
                Tools.showToast(ChangeUserInfoActivity.this, "上传失败");
            }

            // Runs on every branch, so the dialog shown in onStart is always closed once the
            // request finishes.
            Tools.dismissLoadingDialog(loadingDialog);
        }

    }

    /**
     * Created with the activity on the main thread, so handleMessage runs there and may touch
     * views. Message 0 shows the loading dialog. Message 1 loads obj as a file into the head icon,
     * or shows a failure toast when obj is null or empty.
     */
    private Handler setHeadImgHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    if (!loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }
                    break;
                case 1:
                    String path = (String) msg.obj;
                    if (path != null && !path.equals("")) {
                        File file = new File(path);
                        Picasso.with(ChangeUserInfoActivity.this).load(file).into(user_head_icon);
                    } else {
                        Toast.makeText(ChangeUserInfoActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                    }

                    break;
            }

        }
    };

    public void showDatePicker1() {
        datePickerDialog.show();
    }

    DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            // Month values are compared 0-based on both sides. If today was captured as month
            // index 4, day 10, then picking month 4, day 11 of the same year is rejected.
            boolean isOk = true;
            // 显示月份是从0-11,所以要在显示的时候+1
            if (year > currentYear) {
                isOk = false;
            } else if (year == currentYear && monthOfYear > currentMonth) {
                isOk = false;
            } else if (year == currentYear && monthOfYear == currentMonth && dayOfMonth > currentDay) {
                isOk = false;

            }

            // A future date is replaced by today. The text is built as year-(month+1)-day without
            // zero padding, so month index 0, day 5 gives "…-1-5".
            if (!isOk) {
                // 如果大于现在的时间则弹出提示信息
                Toast.makeText(ChangeUserInfoActivity.this, "出生日期不能超过当前时间", Toast.LENGTH_SHORT).show();
                // 设置文本框内容为当前时间
                birthday_text.setText(currentYear + "-" + (currentMonth + 1) + "-" + currentDay);
            } else {
                // 否则显示日历上的时间
                birthday_text.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
            }
        }
    };

    @Deprecated
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
            case DATE_PICKER_ID:
                Calendar c = Calendar.getInstance();
                currentYear = c.get(Calendar.YEAR);
                currentMonth = c.get(Calendar.MONTH);// 注意月份是从0--11
                currentDay = c.get(Calendar.DAY_OF_MONTH);
                // The picker opens on today's date.
                dialog = new DatePickerDialog(this, onDateSetListener, currentYear, currentMonth, currentDay);
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    @Override
    public void chooseMan() {
        // Only the label changes; the value reaches the server when save is tapped.
        chooseSexDialog.dismiss();
        user_sex.setText("男");
    }

    @Override
    public void chooseWoman() {
        chooseSexDialog.dismiss();
        user_sex.setText("女");
    }

    @Override
    public void updateResult(String resultCode) {
        // Only "0" is handled; any other code leaves the screen open without a message.
        if (resultCode.equals("0")) {
            // 修改成功
            Toast.makeText(this, "资料修改成功", Toast.LENGTH_SHORT).show();
            this.finish();
        }
    }

}
