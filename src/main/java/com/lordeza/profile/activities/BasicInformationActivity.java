/*
 * Counselor profile screen: onCreate binds the views, wires the clicks and asks the server for the
 * profile, which Gson turns into a Person that show copies into the text fields. Each editable row
 * opens UpdateInformation with the Person under a row-specific extra and its own request code, and
 * the edited Person returned under "RESULT" replaces the field. The photo row runs PickUtils'
 * camera or gallery, then crop chain; it previews the cropped file and uploads it through
 * CommonService, whose outcome arrives on filehandler. The finish button posts gender, experience,
 * country id and slogan, then closes the screen once a response arrives.
 */
package com.lordeza.profile.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.lordeza.base.ActivityBase;
import com.lordeza.business.CommonService;
import com.lordeza.counselor.R;
import com.lordeza.data.SPHelper;
import com.lordeza.domain.Person;
import com.lordeza.view.CircleImageView;
import com.zw.express.tool.JsonUtil;
import com.zw.express.tool.PickUtils;
import com.zw.express.tool.UiUtil;
import com.zw.express.tool.image.ImageLoaderUtil;
import com.zw.express.tool.log.Log;
import com.zw.express.tool.net.OkHttpClientManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 顾问端基本信息
 *
 */
public class BasicInformationActivity extends ActivityBase implements View.OnClickListener {

    private CommonService mCommonService;
    /**
     * These share one switch in onActivityResult with PickUtils' request codes, so every value
     * there must stay distinct.
     */
    public static final int REQUEST_GENDER = 16;
    public static final int REQUEST_EXPERIENCE = 17;
    public static final int REQUEST_COUNTRY = 18;
    public static final int REQUEST_SLOGAN = 19;
    private TextView mNameTv;
    private CircleImageView mPhotoIv;
    private RelativeLayout mPhtoto;
    private LinearLayout mGender;
    private TextView mGenderTv;
    private TextView mExperienceTv;
    private TextView mCountryTv;
    private TextView mSloganTv;
    private Button mCommit;
    /**
     * Null until getUserInfo's response parses; after that, each accepted edit replaces it
     * wholesale with the copy UpdateInformation returns.
     */
    private Person person;
    /**
     * what-codes handed to netFileRequest and matched again in filehandler.
     */
    private static final int MSGTYPE_QBINTERACT_SUCC = 0;
    private static final int MSGTYPE_QB_FAIL = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basic_information_layout);
        mPhtoto = $(R.id.photo_rl);
        mGender = $(R.id.gender_ll);
        mPhotoIv = $(R.id.photo_iv);
        mNameTv = $(R.id.name_et);
        mGenderTv = $(R.id.gender_tv);
        mExperienceTv = $(R.id.exprience_tv);
        mCountryTv = $(R.id.country_tv);
        mSloganTv = $(R.id.slogan_tv);
        mCommit = $(R.id.completed_btn);
        // gender_ll is looked up again rather than going through mGender; both refer to the same
        // view.
        $(R.id.gender_ll).setOnClickListener(this);
        $(R.id.exprience_ll).setOnClickListener(this);
        $(R.id.country_ll).setOnClickListener(this);
        $(R.id.slogan_ll).setOnClickListener(this);
        $(R.id.back).setOnClickListener(this);
        mCommit.setOnClickListener(this);
        mPhtoto.setOnClickListener(this);
        // Only uploadFileRequest uses this service.
        mCommonService = new CommonService();
        // Asynchronous: the fields stay empty until the response arrives, and edits stay blocked
        // until then.
        getUserInfo();
    }

    @Override
    public void onClick(View v) {
        Log.d("view", "clicked");
        // Only back works before person exists; this also keeps completed_btn from dereferencing
        // null.
        if (person == null && v.getId() != R.id.back) {
            return;  // the profile has not come (yet): nothing to edit or save
        }
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.photo_rl:
                Log.d("view", "clicked");
                //1.弹出选择框：
                //         调用相册/调用照相机/取消
                PickUtils.doPickPhotoAction(BasicInformationActivity.this);
                break;
            case R.id.gender_ll:
                Log.d("xxx", "mGender");
                Intent intent = new Intent(this, UpdateInformation.class);
                intent.putExtra("EXTRA_GENDER", person);
                startActivityForResult(intent, REQUEST_GENDER);
                break;
            case R.id.exprience_ll:
                Intent intent2 = new Intent(this, UpdateInformation.class);
                intent2.putExtra("EXTRA_EXPERIENCE", person);
                startActivityForResult(intent2, REQUEST_EXPERIENCE);
                break;
            case R.id.country_ll:
                Intent intent3 = new Intent(this, UpdateInformation.class);
                intent3.putExtra("EXTRA_COUNTRY", person);
                startActivityForResult(intent3, REQUEST_COUNTRY);
                break;
            case R.id.slogan_ll:
                Intent intent4 = new Intent(this, UpdateInformation.class);
                intent4.putExtra("EXTRA_SLOGAN", person);
                startActivityForResult(intent4, REQUEST_SLOGAN);
                break;
            case R.id.completed_btn:
                // Sends the country id, not the name shown; the name and icon are not part of this
                // update.
                updateInfromation(person.getGender(), person.getExperience(), person.getCountryId(), person.getSlogan());
                break;


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancelled picker or crop, is ignored and nothing is
        // redisplayed.
        if(resultCode==RESULT_OK){
            switch (requestCode) {
                case REQUEST_GENDER:
                    // All four edit codes do the same thing, so the request code only matters for
                    // which extra UpdateInformation was given.
                    person = (Person) data.getSerializableExtra("RESULT");
                    break;
                case REQUEST_EXPERIENCE:
                    person = (Person) data.getSerializableExtra("RESULT");
                    break;
                case REQUEST_COUNTRY:
                    person = (Person) data.getSerializableExtra("RESULT");
                    break;
                case REQUEST_SLOGAN:
                    person = (Person) data.getSerializableExtra("RESULT");
                    break;
                // 拍照返回
                case PickUtils.REQUEST_CAMERA:
                    // The camera returns no data here; the crop reads the file PickUtils saved the
                    // shot to.
                    PickUtils.doCropPhoto(BasicInformationActivity.this, Uri.fromFile(PickUtils.getmCurrentPhotoFile()));
                    break;
                // 相册返回
                case PickUtils.REQUEST_GALLERY:
                    // The gallery's choice comes back as the URI in the result intent.
                    PickUtils.doCropPhoto(BasicInformationActivity.this, data.getData());
                    break;
                // 裁剪返回
                case PickUtils.REQUEST_CROP:
                    String path2 = PickUtils.getCropPath(data);
                    // A crop with an empty path returns early, skipping the redisplay below; a
                    // valid one previews, uploads and breaks out to it.
                    if (!TextUtils.isEmpty(path2)) {
                        Log.d("image", "file:///" + path2);
                        ImageLoaderUtil.displayImage("file:///" + path2, mPhotoIv);
                        uploadFileRequest(path2, SPHelper.getInstance().getDataString("urgootoken"));
                        break;
                    }
                    return;


                default:
                    break;


            }
            // Reached after each handled case except an empty crop, so the fields are refreshed
            // from person even when it did not change. Gender "1" shows 男; any other value, for
            // example "2" or null, shows 女.
            Log.d("person.....extre", person.toString());
            show(person.getEnName(), "1".equals(person.getGender())?"男":"女", person.getExperience(), person.getCountryName(), person.getSlogan());

        }

    }

    /**
     * Sends a multipart request with the token as a form field and the image under "file"; if the
     * file is gone, nothing is sent and filehandler gets no message.
     */
    private void uploadFileRequest(String filePath, String token) {
        Map<String, String> params = new HashMap<String, String>();
        Map<String, File> files = new HashMap<String, File>();
        params.put("token", token);
        File file = new File(filePath);
        if (file.exists()) {
            files.put("file", file);
            mCommonService.netFileRequest(netTool,
                    filehandler, params, files,
                    file, MSGTYPE_QB_FAIL,
                    MSGTYPE_QBINTERACT_SUCC);
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so the handler uses the main
     * looper and handleMessage may show toasts.
     */
    public Handler filehandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
          Log.d("BasicInformationActivit", "msg.what:" + msg.what);
            String responseMsg;
            switch (msg.what) {
                case MSGTYPE_QBINTERACT_SUCC:
                    try {
                        // Reads the response string without acting on it; toasts appear here only
                        // if that read throws.
                        msg.getData().getString("response");
                    } catch (Exception e) {
                        e.printStackTrace();
                        UiUtil.show(BasicInformationActivity.this, e.toString());
                        responseMsg = "请检查网络或稍后重试";
                        UiUtil.show(BasicInformationActivity.this, responseMsg);
                    }
                    break;
                case MSGTYPE_QB_FAIL:
                    responseMsg = "请检查网络或稍后重试";
                    UiUtil.show(BasicInformationActivity.this, responseMsg);
                    break;

                default:
                    // Any other what-code goes to the default Handler handling.
                    super.handleMessage(msg);

            }
        }
    };

    /**
     * Uses the same stored token key as getUserInfo; values come straight from person.
     */
    private void updateInfromation(String gender, String experience, String country, String slogan) {
        Map<String, String> maps = new HashMap<>();
        maps.put("token", SPHelper.getInstance().getDataString("urgootoken"));
        maps.put("gender", gender);
        maps.put("experience", experience);
        maps.put("country", country);
        maps.put("slogan", slogan);

        OkHttpClientManager.postAsyn("http://203.0.113.10/lordeza/001/001/user/updateCounselor",
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        UiUtil.show(BasicInformationActivity.this, "Network request failed, please try again later");
                    }

                    @Override
                    public void onResponse(String response) {
                        // The body goes to JsonUtil.success, and the screen finishes whatever that
                        // reports; only onError keeps it open for a retry.
                        JsonUtil.success(BasicInformationActivity.this, response);
                        Log.d("BasicInformationActivit", response);
                        finish();

                    }
                }, maps);
    }

    private void getUserInfo() {
        // The preferences helper must be initialised with a context before getDataString; this
        // runs first in onCreate, so every later token read finds it ready.
        SPHelper.getInstance().init(this);
        Map<String, String> maps = new HashMap<>();
        maps.put("token", SPHelper.getInstance().getDataString("urgootoken"));

        OkHttpClientManager.postAsyn("http://203.0.113.10/lordeza/001/001/user/selectCounselorInfo",
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        UiUtil.show(BasicInformationActivity.this, "Network request failed, please try again later");
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.d("ProfileFragment", response);
                        try {
                            // Expects body.userCounselorInfo; if either key is missing, the
                            // JSONException path shows a toast and person stays null, so edits
                            // remain blocked.
                            JSONObject jsonObject = new JSONObject(response).getJSONObject("body").getJSONObject("userCounselorInfo");

                            // Gson maps the JSON keys onto Person's fields by name.
                            person = new Gson().fromJson(jsonObject.toString(), Person.class);
                            Log.d("person", person.toString());
                            show(person.getEnName(), "1".equals(person.getGender()) ? "男" : "女",
                                    person.getExperience(), person.getCountryName(), person.getSlogan());
                                         // The icon URL is the server base followed by the
                                         // relative path stored in the profile.
                                         ImageLoaderUtil.displayImage("http://203.0.113.10/lordeza/"+person.getUserIcon(), mPhotoIv);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            UiUtil.show(BasicInformationActivity.this, "Data parsing errors, please sign in again");
                        }
                    }
                }, maps);


    }

    /**
     * The caller has already turned the gender code into its display label; the rest are shown as
     * given.
     */
    private void show(String enName, String gender, String experience, String countryName, String slogan) {
        mNameTv.setText(enName);
        mGenderTv.setText(gender);
        mExperienceTv.setText(experience);
        mCountryTv.setText(countryName);
        mSloganTv.setText(slogan);
    }


}
