/*
 * Receives a Weibo share result. onCreate builds and registers the share API and hands it the
 * launch Intent, and onNewIntent does the same for each later Intent. The SDK reports back through
 * onResponse, which shows a toast for the result code and then closes the activity.
 */
package com.garrerio.guide.activity.others;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.garrerio.guide.R;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

public class WeiBoEntryActivity extends Activity implements IWeiboHandler.Response {

    /**
     * Created in onCreate; onNewIntent depends on it already existing.
     */
    private IWeiboShareAPI mWeiboShareAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        mWeiboShareAPI.registerApp();
        mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest result before the Intent is handled.
        setIntent(intent);
        mWeiboShareAPI.handleWeiboResponse(intent, this);
    }

    @Override
    public void onResponse(BaseResponse baseResp) {
        // A null response, or any code other than 0, 1 or 2, shows no toast, but the activity
        // still finishes below.
        if (baseResp != null) {
            switch (baseResp.errCode) {
                case 0:
                    Toast.makeText(this, R.string.share_success, Toast.LENGTH_LONG).show();
                    break;
                case 1:
                    Toast.makeText(this, R.string.share_cancel, Toast.LENGTH_LONG).show();
                    break;
                case 2:
                    // Code 2 appends the SDK's errMsg to the unknown-result text.
                    Toast.makeText(this, getString(R.string.share_unknown) + "Error Message: " + baseResp.errMsg,
                            Toast.LENGTH_LONG).show();
                    break;
            }
        }
        this.finish();
    }
}
