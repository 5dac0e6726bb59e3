/*
 * Base class for the app's activities. It builds a shared loading dialog with a spinning image,
 * posts requests through the shared async HTTP client, and sends response bodies back to
 * onDataLoaded with a tag. onCreate prepares the dialog and the animation, and sets up the sharing
 * objects only when the subclass implements ShareListener. It then calls the subclass hooks
 * setContentView, initViews, initDatas, setDatas and setListener in that order. postData shows the
 * dialog through LoadingResponseHandler, while postDataSilently uses PlainResponseHandler and
 * shows nothing. onResume passes on to ResumeDatas.
 */
package com.cysavik.base.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;

import cn.zalnera.ApiUrls;
import cn.zalnera.HttpClientHolder;

import com.cysavik.callback.ShareListener;
import com.cysavik.model.JSONResult;
import com.cysavik.util.FieldConfig;
import com.cysavik.util.TokenStore;
import com.dailyshisk.activity.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnera.base.notice.InitListener;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.openapi.StatusesAPI;
import com.tencent.tauth.Tencent;

/**
 * Activity基类，程序中其它Activity通过继承该类，
 * 来减少重复代码。
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, InitListener {
	/**
	 * 用于Activity跳转的Intent
	 */
	public Intent intent;
	protected Oauth2AccessToken accessToken;
	protected StatusesAPI statusesApi;
	protected SsoHandler ssoHandler;
	public Tencent tencent;
	/**
	 * 用来接收服务器返回的结果
	 */
	public JSONResult<Object> result;
	/**
	 * 用来携带事物请求参数的容器
	 */
	public RequestParams requestParams;
	/**
	 * 用来控制进度对话框显示和隐藏
	 */
	private Dialog loadingDialog;
	/**
	 * 用来动态改变进度对话框中的图片
	 */
	private ImageView loadingImage;
	/**
	 * 用来控制加载动画
	 */
	private RotateAnimation rotateAnimation=null;

	/**
	 * 收起软键盘
	 * @param v 触发事件的View
	 */
	public final void clearFocusAndHideKeyboard(View v) {
		// Acts only when some view holds focus; the keyboard is hidden from that focused view's
		// window token, not from v's.
		View view = getCurrentFocus();
		if (view != null) {

			/**
			 * 获取软键盘管理器
			 */
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

			/**
			 * 收起软键盘
			 */
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

			/**
			 * 如果是编辑框或搜索框触发的收起软键盘事件，
			 * 还需要将其清除焦点
			 */
			if (v instanceof EditText || v instanceof SearchView) {
				// v need not be the focused view, so focus is cleared here only when the view
				// passed in is a text field or a search field.
				v.clearFocus();
			}
		}
	}

	/**
	 * 开始加载动画
	 * @param iv 需要应用加载动画的ImageView
	 */
	public final void startLoadingAnimation(ImageView iv) {

		/**
		 * 取消动画
		 */
		rotateAnimation.cancel();

		/**
		 * 从0度逆时针转动到-360度
		 */
		rotateAnimation=new RotateAnimation(0, -360,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);

		/**
		 * 线速度
		 */
		LinearInterpolator lin=new LinearInterpolator();

		rotateAnimation.setInterpolator(lin);

		/**
		 * 将时长设置为3.5秒，体现为图片旋转一圈需要3.5秒
		 */
		rotateAnimation.setDuration(3500);

		/**
		 * 是否保留结束后组件的状态，false表示不
		 * 保留，true表示保留
		 */
		rotateAnimation.setFillAfter(true);

		/**
		 * 重复次数，设置为无穷表示一直重复
		 */
		rotateAnimation.setRepeatCount(Animation.INFINITE);

		/**
		 * 应用于指定的ImageView
		 */
		iv.setAnimation(rotateAnimation);

		/**
		 * 立即启动动画
		 */
		rotateAnimation.startNow();
	}

	/**
	 * Each call replaces the shared intent field, so subclasses can still reach the Intent that
	 * was started last.
	 */
	protected final void openActivity(Class pClass) {
		intent = new Intent(this, pClass);
		startActivity(intent);
	}

	/**
	 * 提交事物，并显示进度对话框
	 * @param tag 指定事物请求URL的tag
	 * @param params 请求参数
	 */
	public final void postData(String tag,RequestParams params) {
		// The request URL is looked up from the tag. The same tag is set on the request handle and
		// given to the handler, which hands it back to onDataLoaded so a subclass can tell replies
		// apart.
		AsyncHttpClient client=HttpClientHolder.getAsyncClient();
		client.post(this, ApiUrls.getApiUrl(tag),
				params,new LoadingResponseHandler(this,tag)).setTag(tag);
	}

	/**
	 * Empty by default; subclasses override it. Both response handlers pass json as the raw body
	 * decoded with the platform charset, together with the tag given to postData or
	 * postDataSilently.
	 */
	public void onDataLoaded(String tag,String json) {

	}

	/**
	 * 提交事物，但不显示进度对话框
	 * @param tag 指定事物请求URL的tag
	 * @param params 请求参数
	 */
	public final void postDataSilently(String tag,RequestParams params) {
		AsyncHttpClient client=HttpClientHolder.getAsyncClient();
		client.post(this, ApiUrls.getApiUrl(tag),
				params,new PlainResponseHandler(this,tag));
	}

	/**
	 *  子类可调用此方法打开loading页面。
	 */
	protected final void showLoading(){

		// Does nothing until onCreate has built the dialog.
		if	(loadingDialog!=null){
			/**
			 * 开始加载动画
			 */
			startLoadingAnimation(loadingImage);

			/**
			 * 显示进度对话框
			 */
			loadingDialog.show();
		}

	}

	/**
	 * 子类可调用此方法关闭loading页面。
	 */
	public final void hideLoading(){
		if(loadingDialog!=null){
			loadingDialog.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		// This runs before the subclass setContentView hook further down, because window features
		// must be requested before content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		/**
		 * 创建进度对话框
		 */
		Dialog pDialog=new Dialog(this,
				R.style.loadingDialog);
		LinearLayout ll=new LinearLayout(this);

		ll.setBackgroundColor(ContextCompat.getColor(this,R.color.transparent));
		View contentView=LayoutInflater.from(this).
				inflate(com.dailyshisk.activity.R.layout.bar,ll,false);
		ll.addView(contentView);

		loadingImage=(ImageView)contentView.findViewById(R.id.iv_load);

		loadingImage.setImageResource(com.hq.adsdk.maindafa.R.drawable.thickness);

		pDialog.setContentView(ll);
		// Tapping outside does not close the dialog; it stays up until hideLoading dismisses it.
		pDialog.setCanceledOnTouchOutside(false);

		loadingDialog =pDialog;
		FieldConfig.currentKey="BaseActivity";
		// Reads the static authInfo, which CysavikApplication.onCreate sets before any
		// activity is created.
		ssoHandler=new SsoHandler(this,CysavikApplication.authInfo);

		/**
		 * 创建加载动画
		 */
		rotateAnimation=new RotateAnimation(0, -360,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);

		/**
		 * 线速度
		 */
		LinearInterpolator lin=new LinearInterpolator();

		rotateAnimation.setInterpolator(lin);

		/**
		 * 将时长设置为3.5秒，体现为图片旋转一圈需要3.5秒
		 */
		rotateAnimation.setDuration(3500);

		/**
		 * 是否保留结束后组件的状态，false表示不
		 * 保留，true表示保留
		 */
		rotateAnimation.setFillAfter(true);

		/**
		 * 重复次数，设置为无穷表示一直重复
		 */
		rotateAnimation.setRepeatCount(Animation.INFINITE);

		// The token and the sharing API objects are created only for subclasses that implement
		// ShareListener. For all other activities, accessToken, statusesApi and tencent stay null.
		if (this instanceof ShareListener) {
			accessToken = TokenStore.readAccessToken(this);
			statusesApi = new StatusesAPI(this, "YOUR_WEIBO_APP_KEY", accessToken);
			tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		}
		// The subclass hooks run after the dialog, the animation and the sharing objects exist, so
		// they can use them.
		setContentView();
		initViews();
		initDatas();
		setDatas();
		setListener();

	}

	@Override
	protected void onDestroy() {
		// Each time any activity is destroyed, the image loader's in-memory cache is emptied, so
		// images are decoded again on the next screen.
		ImageLoader.getInstance().clearMemoryCache();
		System.gc();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ResumeDatas();
	}

}
