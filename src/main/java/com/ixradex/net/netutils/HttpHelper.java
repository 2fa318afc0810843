/*
 * Runs HTTP requests through a single shared helper built on Apache HttpClient and AsyncTask. get
 * turns a model's declared fields into query parameters, and post sends a JSON body with gzip and
 * token headers. Both hand off to asyExecute, which works on a shared cached thread pool and calls
 * HttpCallBack on the UI thread, with a null body meaning failure. synPost and synExectue do the
 * same work on the caller's thread. getBitmap downloads an image into a file and decodes it
 * through ImageDecoder. The upload methods show a loading dialog, re-encode local images as JPEG,
 * post them as multipart data and read picture paths out of an errorCode/result JSON reply.
 */
package com.ixradex.net.netutils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ixradex.ExiuApplication;
import com.ixradex.R;
import com.ixradex.component.imagedecoder.ImageDecoder;
import com.ixradex.component.imagedecoder.ImageDecodingInfo;
import com.ixradex.component.imagedecoder.ImageDownloader;
import com.ixradex.component.imagedecoder.ViewScaleType;
import com.ixradex.component.utils.BitmapFactoryHelper;
import com.ixradex.component.utils.CallBack;
import com.ixradex.component.utils.ImageViewBaseHelper;
import com.ixradex.model.base.PicStorage;
import com.ixradex.net.Url;
import com.ixradex.util.ExiuTokenHelpr;
import com.ixradex.util.FormatHelper;
import com.ixradex.util.ImageViewHelper;
import com.ixradex.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装异步请求方法
 * get 请求，MO里面的字段全是get参数
 * post请求，参数以json形式放到
 * 图片缓存使用ImageDecoder
 */
public class HttpHelper {

    /**
     * Created eagerly when the class loads; together with the private constructor, getInstance is
     * the only way to reach it, so every caller shares one thread pool.
     */
    private static HttpHelper fHttpUtil = new HttpHelper();

    /**
     * All async tasks in this class run here instead of on AsyncTask's default executor, so
     * several requests can be in flight at once. The cached pool creates threads as needed and
     * reuses idle ones.
     */
    private ExecutorService newCachedThreadPool = Executors.newCachedThreadPool();
    
    private HttpHelper() {

    }

    public static HttpHelper getInstance() {
        return fHttpUtil;
    }

    /**
     * 参数在url后面拼接，异步执行
     * @param url
     * @param model
     * @param httpCallBack
     */
    public void get(String url, Object model,final HttpCallBack httpCallBack) {
        // A null or empty URL returns at once, so no request is made and the callback is never
        // invoked.
        if (!TextUtils.isEmpty(url)) {
            // HttpGet parses the string as a URI, which rejects raw spaces, so they are encoded
            // before parsing.
            if (url.contains(" "))
                url = url.replaceAll(" ", "%20");
            HttpGet httpGet = null;
            if (model != null) {
                //拼接url参数
                Class<? extends Object> clazz = model.getClass();
                // The "?" is added even when the model has no fields, giving a URL that ends in
                // "?".
                StringBuilder sb = new StringBuilder(url + "?");
                // Only fields declared on the model's own class are read, not inherited ones, and
                // static fields are included. For example, a model with page=1 and size=20 yields
                // url?page=1&size=20.
                Field[] fields = clazz.getDeclaredFields();
                for (int i = 0; i< fields.length;i++){
                    Field field = fields[i];
                    field.setAccessible(true);
                    String name = field.getName();
                    try {
                        Object object = field.get(model);
                        // Values are URL-encoded as UTF-8 text, so a null field is sent as the
                        // text "null".
                        sb.append(name+"="+URLEncoder.encode(String.valueOf(object), "UTF-8").replace("+", "%20"));
                        // A separator is written only after fields that were appended. If the last
                        // field fails to read, a trailing "&" is left behind.
                        if( i != fields.length - 1)
                            sb.append("&");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                String data = sb.toString();
                // Strips every whitespace character left in the URL; field values are already
                // encoded, so a space in a value arrives as %20.
                data = data.replaceAll("\\s*|\t|\r|\n","");//去除空格，tab等
                // If the assembled string is not a valid URI, the exception is only logged and
                // httpGet stays null. The check below then skips the request, and no callback
                // fires.
                try {
                    httpGet = new HttpGet(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                try {
                    httpGet = new HttpGet(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (httpGet != null) {
                // GET requests carry no token, gzip or content-type headers. asyExecute still
                // un-gzips the body if the server marks it as gzip.
                asyExecute(httpGet, httpCallBack);
            }
        }
    }


    public void post(String url, String jsonEntity, final HttpCallBack httpCallBack) {
        if (!TextUtils.isEmpty(url)) {
            if (url.contains(" "))
                url = url.replaceAll(" ", "%20");
            HttpPost HttpPost = new HttpPost(url);
            // The server may then gzip the reply. asyExecute unwraps it only when the response
            // declares Content-Encoding gzip.
            HttpPost.addHeader("Accept-Encoding", "gzip");
            HttpPost.addHeader("Content-Type","application/json;charset=UTF-8");
            // The token header name and value are both taken from ExiuTokenHelpr at the moment the
            // request is built.
            HttpPost.addHeader(ExiuTokenHelpr.getHeaderKey(),ExiuTokenHelpr.getHeaderValue());
            // With a null or empty body, the POST is sent without any entity.
            if (!TextUtils.isEmpty(jsonEntity)) {
                try {
                    HttpPost.setEntity(new StringEntity(jsonEntity,"UTF-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The request is sent even if building the entity failed, so the server then gets a
            // POST with no body.
            asyExecute(HttpPost, httpCallBack);
        }
    }

    /**
     * Blocks the calling thread until the reply is read, so it must not run on Android's main
     * thread. Unlike post, it sends no token header and no charset in its content type. It returns
     * null for an empty URL, a non-200 status or an I/O error.
     */
    public String synPost(String url, String jsonEntity) {
        String result = null;
        if (!TextUtils.isEmpty(url)) {
            if (url.contains(" "))
                url = url.replaceAll(" ", "%20");
            HttpPost HttpPost = new HttpPost(url);
            HttpPost.addHeader("content-type", "application/json");
            HttpPost.addHeader("Accept-Encoding", "gzip");
            if (!TextUtils.isEmpty(jsonEntity)) {
                try {
                    HttpPost.setEntity(new StringEntity(jsonEntity,"UTF-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            result = synExectue(HttpPost);
        }
        return result;
    }

    /**
     * 同步执行
     * @param requestBase
     * @return
     */
    public String synExectue(HttpRequestBase requestBase) {
        String result = null;
        if (requestBase != null) {
            // A new client is created for each call, so no connections or cookies are shared
            // between requests.
            HttpClient httpClient = new DefaultHttpClient();
            HttpResponse response = null;
            long a = System.currentTimeMillis();
            try {
                response = httpClient.execute(requestBase);
                long time = System.currentTimeMillis() - a;
                LogUtil.d("本次执行时间："+ time +"ms");
                if (response != null) {
                    // Only status 200 counts as success. Any other status, including other 2xx
                    // codes, leaves result null.
                    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        Header header = response.getEntity().getContentEncoding();
                        InputStream is = response.getEntity().getContent();
                        if (header != null && header.getValue().equalsIgnoreCase("gzip")) {
                            is = new GZIPInputStream(is);
                        }
                        result = StringHelper.parseStream(is);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * doInBackground runs on the shared pool and onPostExecute on the UI thread, so the callback
     * can touch views. A null request does nothing and fires no callback.
     */
    public void asyExecute(final HttpRequestBase httpRequestBase, final HttpCallBack<String> fHttpCallBack) {
        if (httpRequestBase != null) {
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    try {
                        HttpClient httpClient = new DefaultHttpClient();
                        HttpResponse response = null;
                        long a = System.currentTimeMillis();
                        response = httpClient.execute(httpRequestBase);
                        long time = System.currentTimeMillis() - a;
                        LogUtil.d("本次执行时间："+ time +"ms");
                        if (response != null) {
                            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                                Header header = response.getEntity().getContentEncoding();
                                InputStream is = response.getEntity().getContent();
                                if (header != null && header.getValue().equalsIgnoreCase("gzip")) {
                                    is = new GZIPInputStream(is);
                                }
                                String result = StringHelper.parseStream(is);
                                return result;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(String result) {
                    if (fHttpCallBack != null) {
                        if (result == null) {
                            fHttpCallBack.onFailure();
                        } else {
                            fHttpCallBack.onSuccess(result);
                        }
                    }
                }
            }.executeOnExecutor(newCachedThreadPool, new Void[0]);
        }
    }

    /**
     * 请求网络加载图片并缓存
     * @param info
     * @param file
     * @param context
     * @param fHttpCallBack
     */
    @SuppressLint("NewApi")
	public void getBitmap(final ImageDecodingInfo info,final File file, final Context context, final HttpCallBack<Bitmap> fHttpCallBack) {
        String url = info.getImageUri();
        if (!TextUtils.isEmpty(url)) {
            if (url.contains(" "))
                url = url.replaceAll(" ", "%20");
            LogUtil.d("请求图片的url:"+url);
            // Built on the calling thread, so a URL that still cannot be parsed as a URI throws
            // here instead of reaching the callback.
            final HttpGet httpGet = new HttpGet(url);
            new AsyncTask<Void, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(Void... params) {
                    try {
                        long a = System.currentTimeMillis();
                        HttpClient httpClient = new DefaultHttpClient();
                        HttpResponse response = httpClient.execute(httpGet);
                        long time = System.currentTimeMillis() - a;
                        LogUtil.d("本次执行时间："+ time +"ms");
                        // A non-200 status skips the body and falls through to return null, which
                        // reports failure.
                        if (response != null && response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                        } else {
                            InputStream is = response.getEntity().getContent();
                            // The full-size image is decoded into memory first; scaling happens
                            // only in the second decode below.
                            Bitmap bitmap = BitmapFactoryHelper.decodeStream(is);
                            Log.d("SS","原始bitmap的大小为 "+getBitmapSize(bitmap)/1024+"K");
                            FileOutputStream fos = new FileOutputStream(file);
                            // PNG is lossless, so the quality value of 100 has no effect. The file
                            // holds an exact copy of the decoded pixels.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100,fos);
                            fos.close();
                            if(file!=null){
                                // The caller's ImageDecodingInfo is changed in place to point at
                                // the cached file, so later uses of that same info object read
                                // from disk instead of the network.
                                String imageUri = ImageDownloader.Scheme.FILE.wrap(file.getAbsolutePath());//file should be an instance of File
                                info.setImageUri(imageUri);
                                // ImageDecoder re-reads the file using the size and scale type
                                // stored in info, so the bitmap returned is the decoded copy.
                                Bitmap bitmap2 = ImageDecoder.getInstance(context).decodeImage(info);
                                return bitmap2;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                /**
                 * 按系统版本计算bitmap占用的字节数
                 */
                @SuppressLint("NewApi")
                public int getBitmapSize(Bitmap bitmap) {
                    if (Build.VERSION.SDK_INT >= 19) { // API 19
                        return bitmap.getAllocationByteCount();
                    }
                    else if (Build.VERSION.SDK_INT >= 12) {
                        return bitmap.getByteCount();
                    }
                    else {
                        return bitmap.getRowBytes() * bitmap.getHeight();
                    }
                }

                @Override
                protected void onPostExecute(Bitmap result) {
                    if (fHttpCallBack != null) {
                        if (result == null) {
                            fHttpCallBack.onFailure();
                        } else {

                            fHttpCallBack.onSuccess(result);
                        }
                    }
                }
            }.executeOnExecutor(newCachedThreadPool, new Void[0]);
        }
    }

    /**
     * Both methods are called from onPostExecute, so they run on the UI thread. onFailure carries
     * no reason, so a failed status, a parse error and a network error all look the same.
     */
    public interface HttpCallBack<T> {
        void onSuccess(T result);

        void onFailure();
    }
    
    /**
	    * 多图上传
	    *
	    */
	    public void uploadPicStorages(final List<PicStorage> picStorages, final CallBack<List<String>> exiuCallBack, final Activity activity) {
	        // The dialog is created on the calling thread. Since onPreExecute shows it on the UI
	        // thread, this method is expected to be called from the UI thread.
	        final Dialog dialogBar = new Dialog(activity, R.style.loading);
	        final List<File> files = new ArrayList<File>();
	        new AsyncTask<Void, Void, List<String>>() {
	            @Override
	            protected void onPreExecute() {
	                super.onPreExecute();
	                // Showing a dialog for an activity that is finishing can fail because its
	                // window token is gone, so the dialog is only built and shown while the
	                // activity is alive.
	                if (!activity.isFinishing()) {
	                    final ImageView imageView = new ImageView(activity);
	                    ImageViewBaseHelper.setBackgroundResource(imageView,R.drawable.loading_animation);
	                    Drawable background = imageView.getBackground();
	                    // The background is cast to AnimationDrawable only when present. Without
	                    // it, the dialog is shown with no content view.
	                    if(background != null){
	                        final AnimationDrawable animationDrawable = (AnimationDrawable) background;
	                        animationDrawable.start();
	                        dialogBar.setContentView(imageView);
	                        // Touches outside the dialog do not close it. It is closed in
	                        // onPostExecute once the upload ends.
	                        dialogBar.setCanceledOnTouchOutside(false);
	                        dialogBar.setOnDismissListener(new DialogInterface.OnDismissListener() {
	                            //当dialog关闭的时候，停止播放动画
	                            @Override
	                            public void onDismiss(DialogInterface dialog) {
	                                // Stops the frame animation whenever the dialog goes away,
	                                // whether it was dismissed or cancelled.
	                                animationDrawable.stop();
	                            }
	                        });
	                    }

	                    dialogBar.show();
	                    // The window attributes are changed after show(), when the dialog's window
	                    // has been set up, to center it at its content size.
	                    WindowManager.LayoutParams p = dialogBar.getWindow().getAttributes(); // 获取对话框当前的参数值
	                    p.gravity = Gravity.CENTER;
	                    p.width = ViewGroup.LayoutParams.WRAP_CONTENT;
	                    p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
	                    dialogBar.getWindow().setAttributes(p);     //设置生效
	                }
	            }

	            @Override
	            protected List<String> doInBackground(Void... params) {
					List<String> paths = null;
	                try {

	                    HttpPost HttpPost = new HttpPost(Url.FileUpload.UploadPic);
	                    HttpPost.addHeader(ExiuTokenHelpr.getHeaderKey(), ExiuTokenHelpr.getHeaderValue());
	                    // Client-info entries are added as extra headers after the token header,
	                    // one header per map entry.
	                    Map<String, String> clientInfo = ClientCommonInfo.getClientInfo();
	                    Set<String> keySet = clientInfo.keySet();
	                    for (String key : keySet) {
	                        HttpPost.addHeader(key,clientInfo.get(key));
	                    }
	                    try {
	                        MultipartEntity multipartEntity = new MultipartEntity();
	                        for (int i = 0; i < picStorages.size(); i++) {
	                            ImageDecodingInfo info = new ImageDecodingInfo(
	                                    picStorages.get(i).getLocalPath(),
	                                    ImageViewHelper.getMaxImageSize(),
	                                    ViewScaleType.CROP);
	                            // Each local image is decoded scaled to the maximum image size
	                            // with CROP, so large photos are shrunk before upload.
	                            Bitmap bitmap = ImageDecoder.getInstance(
	                                    ExiuApplication.getContext()).decodeImage(
	                                    info);

	                            // Names come from the loop index (temp0.jpg, temp1.jpg, and so
	                            // on), so a later call overwrites the files of an earlier one in
	                            // the cache directory.
	                            File file = new File(activity.getCacheDir(),"temp"+i+".jpg");
	                            FileOutputStream os = new FileOutputStream(file);
	                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
	                            os.close();
	                            files.add(file);
	                            // Each picture adds a File part followed by its UploadPicType
	                            // part, so the body repeats both field names once per picture, in
	                            // list order.
	                            multipartEntity.addPart("File", new FileBody(file));
	                            multipartEntity.addPart("UploadPicType", new StringBody(picStorages.get(i).getType(), Charset.forName("UTF-8")));
	                        }
	                        HttpPost.setEntity(multipartEntity);
	                    } catch (IOException e) {
	                        e.printStackTrace();
	                    }

	                    LogUtil.d("准备上传的图片 数量 = ："+picStorages.size());
	                    HttpClient httpClient = new DefaultHttpClient();
	                    HttpResponse response = null;
	                    long a = System.currentTimeMillis();
	                    response = httpClient.execute(HttpPost);
	                    
	                    // The list is created before the response is checked. A non-200 status, a
	                    // nonzero errorCode or a JSON error therefore returns an empty list, which
	                    // onPostExecute treats as failure.
	                    paths = new ArrayList<String>();
	                    if (response != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
	                        Header header = response.getEntity().getContentEncoding();
	                        InputStream is = response.getEntity().getContent();
	                        if (header != null && header.getValue().equalsIgnoreCase("gzip")) {
	                            is = new GZIPInputStream(is);
	                        }
	                        String result = StringHelper.parseStream(is);
	                        List<PicStorage> parseArray = null;
	                        try {
	                            JSONObject jsonObject = new JSONObject(result);
	                            // getInt throws JSONException when errorCode is missing or not a
	                            // number. That exception is caught below and leads to the
	                            // empty-list result.
	                            int errorCode = jsonObject.getInt("errorCode");
								if (errorCode == 0) {
	                                String jResults = jsonObject.getString("result");
	                                LogUtil.d(FormatHelper.formatJson(jResults));
	                                parseArray = GsonHelper.fromJsonList(jResults, PicStorage.class);
									for(PicStorage pic : parseArray){
										paths.add(pic.getPicPath());
									}
									// Paths are returned in the order the server listed them in
									// result.
									return paths;
	                            }
	                        } catch (JSONException e) {
	                            e.printStackTrace();
	                        }
	                    }

	                } catch (Exception e) {
	                    e.printStackTrace();
	                    // Network errors and anything else thrown outside the JSON parsing end
	                    // here, giving a null result.
	                    paths = null;
	                }
	                return paths;
	            }

	            @Override
	            protected void onPostExecute(List<String> result) {
	                // isShowing is checked because the dialog was never shown if the activity was
	                // already finishing.
	                if (dialogBar != null && dialogBar.isShowing()) {
	                    dialogBar.dismiss();
	                }

	                // A null list (exception) and an empty list (server or parse failure) are
	                // treated the same. For example, a reply with errorCode 1 gives an empty list
	                // and so onFailure(null).
	                if (result == null || result.isEmpty()) {
	                    exiuCallBack.onFailure(null);
	                }else{
	                    exiuCallBack.onSuccess(result);
	                }
	            }
	        }.executeOnExecutor(newCachedThreadPool, new Void[0]);
	    }

    /**
    * 单图上传
    *
    */
    public void uploadPicStorage(final PicStorage picStorage, final CallBack<String> exiuCallBack, final Activity activity) {
        final Dialog dialogBar = new Dialog(activity, R.style.loading);

        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (!activity.isFinishing()) {
                    final ImageView imageView = new ImageView(activity);
                    ImageViewBaseHelper.setBackgroundResource(imageView,R.drawable.loading_animation);
                    Drawable background = imageView.getBackground();
                    if(background != null){
                        final AnimationDrawable animationDrawable = (AnimationDrawable) background;
                        animationDrawable.start();
                        dialogBar.setContentView(imageView);
                        dialogBar.setCanceledOnTouchOutside(false);
                        dialogBar.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            //当dialog关闭的时候，停止播放动画
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                animationDrawable.stop();
                            }
                        });
                    }

                    dialogBar.show();
                    WindowManager.LayoutParams p = dialogBar.getWindow().getAttributes(); // 获取对话框当前的参数值
                    p.gravity = Gravity.CENTER;
                    p.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    dialogBar.getWindow().setAttributes(p);     //设置生效
                }
            }

            @Override
            protected String doInBackground(Void... params) {
                // Starts as an empty string, so any outcome that sets no path is reported as a
                // failure.
                String path = "";
                try {

                    HttpPost HttpPost = new HttpPost(Url.FileUpload.UploadPic);
                    HttpPost.addHeader(ExiuTokenHelpr.getHeaderKey(), ExiuTokenHelpr.getHeaderValue());
                    Map<String, String> clientInfo = ClientCommonInfo.getClientInfo();
                    Set<String> keySet = clientInfo.keySet();
                    for (String key : keySet) {
                        HttpPost.addHeader(key,clientInfo.get(key));
                    }
                    try {
                        MultipartEntity multipartEntity = new MultipartEntity();
                        ImageDecodingInfo info = new ImageDecodingInfo(
                                picStorage.getLocalPath(),
                                ImageViewHelper.getMaxImageSize(),
                                ViewScaleType.CROP);
                        Bitmap bitmap = ImageDecoder.getInstance(
                                ExiuApplication.getContext()).decodeImage(
                                info);
                        // A timestamp in the file name gives each call its own cache file, unlike
                        // the index-based names in uploadPicStorages.
                        File file = new File(activity.getCacheDir(), "temp" + System.currentTimeMillis() + ".jpg");
                        FileOutputStream os = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                        os.close();
                        multipartEntity.addPart("File", new FileBody(file));
                        multipartEntity.addPart("UploadPicType", new StringBody(picStorage.getType(), Charset.forName("UTF-8")));
                        HttpPost.setEntity(multipartEntity);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    HttpClient httpClient = new DefaultHttpClient();
                    HttpResponse response = null;
                    long a = System.currentTimeMillis();
                    response = httpClient.execute(HttpPost);

                    if (response != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        Header header = response.getEntity().getContentEncoding();
                        InputStream is = response.getEntity().getContent();
                        if (header != null && header.getValue().equalsIgnoreCase("gzip")) {
                            is = new GZIPInputStream(is);
                        }
                        String result = StringHelper.parseStream(is);
                        List<PicStorage> parseArray = null;
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int errorCode = jsonObject.getInt("errorCode");
                            if (errorCode == 0) {
                                String jResults = jsonObject.getString("result");
                                LogUtil.d(FormatHelper.formatJson(jResults));
                                parseArray = GsonHelper.fromJsonList(jResults, PicStorage.class);
                                // Only the first entry is used. An empty result list leaves path
                                // as "" and counts as failure.
                                if (!parseArray.isEmpty()) {
                                	path = parseArray.get(0).getPicPath();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Exceptions give null instead of "". Both are reported as failure in
                    // onPostExecute.
                    path = null;
                }
                return path;
            }

            @Override
            protected void onPostExecute(String result) {
                if (dialogBar != null && dialogBar.isShowing()) {
                    dialogBar.dismiss();
                }

                // Both null and an empty path lead to onFailure(null). Any non-empty path is
                // passed to onSuccess unchanged.
                if (result == null || result.isEmpty()) {
                    exiuCallBack.onFailure(null);
                }else{
                    exiuCallBack.onSuccess(result);
                }
            }
        }.executeOnExecutor(newCachedThreadPool, new Void[0]);
    }
}
