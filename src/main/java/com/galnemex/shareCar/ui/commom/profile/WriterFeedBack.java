/*
 * Collects a feedback text and up to five pictures, uploads each picture with its own
 * UploadServer, and then posts the text with a JSON array of the returned URLs. listPictures is
 * shared with WriteFeedBackAdapter and always ends with a placeholder whose id equals startIndex,
 * which the grid shows as the add cell. Tapping the placeholder calls pickerPicture, and the
 * result arrives in pickerPictureBack, which inserts the image before the placeholder. Submitting
 * starts the uploads and counts them down in pictureCount. It calls submit once that count reaches
 * zero, or at once when only the placeholder is present.
 */
package com.galnemex.shareCar.ui.commom.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.galnemex.frame.beanType.OperaSuccessType;
import com.galnemex.frame.model.ImageStorage;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.frame.utils.ImageStoreHelper;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.ui.Async.UploadServer;
import com.galnemex.shareCar.ui.commom.profile.adapter.WriteFeedBackAdapter;
import com.galnemex.shareCar.uiframe.BaseActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户反馈
 */
public class WriterFeedBack extends BaseActivity {

    EditText editText;
    GridView gridView;
    LinearLayout linearEmpty;

    WriteFeedBackAdapter adapter;
    ArrayList<ImageStorage> listPictures;

    RatingBar ratingBar;
    TextView tvRatingBar;

    /**
     * Marks the placeholder cell and offsets picker request ids; the adapter tests the literal
     * 10000, so the two values must stay equal.
     */
    int startIndex = 10000;
    int pictureLimit = 5; //图片上传限制
    int pictureCount = 0; // 尚未上传完成的图片数量
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_writer_feedback);
        // initUI runs first so the layout and action bar are set up before initData configures the
        // next-step label.
        initUI();
        initData();
        setTitle("提交反馈");
    }

    @Override
    protected void initData() {
        super.initData();
        setNextStep(R.string.submit).setTextColor(getColor(R.color.color_white));
    }

    @Override
    protected void initUI() {
        super.initUI();
        this.initActionBar();

        editText=(EditText)findViewById(R.id.edit_text);
        gridView=(GridView)findViewById(R.id.gridview);

        listPictures =new ArrayList<>();
        ImageStorage image=new ImageStorage();
        image.setId(startIndex);
        // The placeholder goes in first and every picked image is inserted before it, so it stays
        // the last item.
        listPictures.add(0,image);
        adapter=new WriteFeedBackAdapter(this,listPictures);
        gridView.setAdapter(adapter);

        Button btnSubmit= (Button) findViewById(R.id.btn_do_next);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitFeebBack();
            }
        });

        //选择图片
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageStorage image = (ImageStorage) parent.getItemAtPosition(position);
                if (image.getId() == startIndex ) {
                    // The size includes the placeholder: with five pictures the size is 6, which
                    // exceeds 5, so at most five pictures can be added.
                    if(listPictures.size()>pictureLimit){
                        showToast("图片数量超出限制");
                    }else {
                        ImageStorage images = new ImageStorage("", "", "feedImage",  ImageStoreHelper.getFeedPicImageOption() );
                        // The request id encodes the placeholder position: with no pictures the
                        // placeholder is at 0, so 10001 is passed and pickerPictureBack turns it
                        // into id 1.
                        pickerPicture(images, position + 1 + startIndex, 0);
                    }
                }
            }
        });
    }

    @Override
    protected void pickerPictureBack(ImageStorage imageFile, int imageViewId) {
        // Removing the offset gives a 1-based id, which later forms the JSON key, for example
        // imgUrl1.
        imageFile.setId(imageViewId - startIndex);
        listPictures.add(listPictures.size()-1, imageFile);
        adapter.notifyDataSetChanged();
    }

    private void submitFeebBack(){
        final String feedText=editText.getText().toString();

        if(TextUtils.isEmpty(feedText)){
            showToast("请输入反馈文字");
        }else {
            // A size of 1 means only the placeholder is present, so the feedback is sent with an
            // empty image string and no progress dialog.
            if (listPictures.size() == 1) {
                submit(feedText, "");
            } else {
                showProgress("");
                showToast("上传图片需要较长时间,请稍等...");
                final JSONArray jsonArray = new JSONArray();

                for (int i = 0; i < listPictures.size(); i++) {
                    final ImageStorage imageFile = listPictures.get(i);
                    if (imageFile.getId() != startIndex) { // 排除加号的情况
                        // Incremented before each upload starts; the matching decrement is in that
                        // upload's callback.
                        pictureCount++;
                        //上传图片
                        UploadServer uploadServer = UploadServer.newInstance(imageFile, new UploadServer.onAsyncTaskFinishListener() {
                            @Override
                            public void onAsyncTaskFinish(String result) {
                                pictureCount--;
                                // A failed upload adds nothing to the array but still counts down,
                                // so the feedback is sent with the URLs that did arrive.
                                if (!TextUtils.isEmpty(result)) { // 只有上传成功了, 才会返回图片地址
                                    JSONObject jsonObj=new JSONObject();
                                    try {
                                        jsonObj.put("imgUrl" + imageFile.getId(), result);
                                        jsonArray.put(jsonObj);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                //上传完成后执行
                                if (pictureCount == 0)
                                    submit(feedText, jsonArray.toString());
                            }
                        });
                        uploadServer.execute();
                    }
                }
            }
        }
    }

    private void submit(String feedText,String feedImage){
        //提交反馈
        NetHTTPClient.getInstance().doFeedBack(WriterFeedBack.this, false, "", feedText, feedImage, new INetCallBack() {
            @Override
            public void onFinish(ResponseData response) {
                // Dismissed on every response, success or not, which also closes the dialog opened
                // for picture uploads.
                dismissProgress();
                if (response.isSuccess()) {
                    // On success the base activity is told that a feedback operation completed; on
                    // failure the server's description is shown instead.
                    operaSuccess(OperaSuccessType.eTypeFeedBack, true);
                } else {
                    showToast(response.getRspDesc());
                }
            }
        });
    }
}
