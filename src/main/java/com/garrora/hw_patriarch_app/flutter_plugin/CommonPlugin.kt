/*
 * Connects a Flutter app to Android native features over two method channels: one passes Flutter
 * log calls to XesLog, and a main channel dispatches by method name to sharing, third-party login,
 * image picking, video playback, video compression, payment, app-store and settings actions. Most
 * handlers reply to Flutter at once with an empty string. Image selection and third-party login
 * store their MethodChannel.Result in a field and answer it later, from a picker callback or from
 * onActivityResult. Each native action asks FlutterBoost for the current Activity at the moment it
 * runs instead of keeping one. Both channels are created when the engine attaches and cleared when
 * it detaches, and channelMethodCall sends calls from native code to Flutter over the same main
 * channel.
 */
package com.garrora.hw_patriarch_app.flutter_plugin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.widget.Toast
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.idlefish.flutterboost.FlutterBoost
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.garrora.hw_patriarch_app.MainActivity
import com.garrora.hw_patriarch_app.R
import com.garrora.hw_patriarch_app.Tag
import com.garrora.hw_patriarch_app.bean.RecordedCalendarListEntity
import com.garrora.hw_patriarch_app.language.HwLanguageUtil
import com.garrora.hw_patriarch_app.logan.LoganHelper
import com.garrora.hw_patriarch_app.logger.XesLog
import com.garrora.hw_patriarch_app.pay.OrderPlayResponseBean
import com.garrora.hw_patriarch_app.pay.PayHelp
import com.garrora.hw_patriarch_app.picselect.PictureSelectorHelper
import com.garrora.hw_patriarch_app.player.activity.common_player.HwCommonPlayerActivity
import com.garrora.hw_patriarch_app.player.activity.common_player.HwCommonPlayerParams
import com.garrora.hw_patriarch_app.player.activity.record_player.VideoPlayerClassActivity
import com.garrora.hw_patriarch_app.player.activity.record_player.VodPlayerDataHolder
import com.garrora.hw_patriarch_app.userinfo.HwUserInfo
import com.garrora.hw_patriarch_app.userinfo.HwUserInfoUtil
import com.garrora.hw_patriarch_app.util.AndroidFileUtils
import com.garrora.hw_patriarch_app.util.Base64Util
import com.garrora.hw_patriarch_app.util.ChannelUtil
import com.garrora.hw_patriarch_app.util.FileUtils
import com.garrora.hw_patriarch_app.util.GsonUtil
import com.garrora.hw_patriarch_app.util.HwFileUtil
import com.garrora.hw_patriarch_app.util.HwNetworkEnvUtil
import com.garrora.hw_patriarch_app.util.HwThirdShareApp
import com.garrora.hw_patriarch_app.util.ImageUtils
import com.garrora.hw_patriarch_app.util.ToastUtils
import com.garrora.hw_patriarch_app.util.Utils
import com.garrora.hw_patriarch_app.video_compress.HwVideoCompressResultType
import com.garrora.hw_patriarch_app.video_compress.VideoCompressHelp
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import java.io.File

class CommonPlugin: FlutterPlugin {
    companion object {
        /**
         * The Dart side must open a MethodChannel with exactly this name for its calls to reach
         * the main handler below.
         */
        const val HW_PARENT_CHANNEL = "HW_PARENT_CHANNEL"
        private val TAG = Tag.FLUTTER_CHANNEL
    }
    /**
     * Set in setupMethodChannel and cleared in destroy. While it is null, channelMethodCall sends
     * nothing to Flutter.
     */
    private var mChannel: MethodChannel? = null// 方法channel

    /**
     * A separate channel named "HW_PARENT_LOG_CHANNEL", used only for logD and logE calls from
     * Flutter.
     */
    private var mLogChannel: MethodChannel? = null// 方法channel

    /**
     * Created lazily by the first Facebook login. onActivityResult forwards results to it only
     * once it exists.
     */
    private var mFaceBookCallbackManager : CallbackManager? = null// face book 登录回调的

    /**缓存flutter 返回结果，选择图片*/
    private var mSelectImageResult : MethodChannel.Result?=null
    /**缓存flutter 返回结果，第三方登录*/
    private var mThirdLoginResult : MethodChannel.Result?=null
    /**google登录 请求码*/
    private val CODE_GOOGLE_SIGN_IN = 1001
    /**google登录客户端*/
    private var mGoogleSignInClient:GoogleSignInClient?=null

    /** google登录 初始化*/
    private fun initGoogleLogin(){
        // The client is built once, on the first Google login, and reused for later logins and for
        // logout.
        if (mGoogleSignInClient == null){
            // Asks for the account id, profile, email and an ID token for the given server client
            // ID. The ID token is the value returned to Flutter on success.
            val gso:GoogleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestId().requestProfile()
                .requestIdToken("YOUR_GOOGLE_SERVER_CLIENT_ID")
                .requestEmail()
                .build()
            // The client is bound to whichever activity FlutterBoost reports as current at the
            // time of the first Google login.
            mGoogleSignInClient = GoogleSignIn.getClient(getActivity(),gso)
        }
    }

    /** google登录 结果处理*/
    private fun handleSignInResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // onActivityResult sends every activity result here, so any other request code falls
        // through with no effect.
        if (requestCode == CODE_GOOGLE_SIGN_IN){// 谷歌登录
            try {
                // getResult throws ApiException when sign-in failed, so the lines after it run
                // only when an account was obtained.
                val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
                val account = task.getResult(ApiException::class.java)
                XesLog.i(TAG,"google 登录成功")

                // 返回token给flutter
                responseFlutterThirdLogin(account.idToken?:"",ThirdPartyLoginType.GOOGLE)
            } catch (e: Exception) {
                // Only an ApiException with status 12501 counts as a user cancel. Any other status
                // code, or any other exception type, is reported to Flutter as an error.
                val isCancel = if(e !is ApiException){
                    false
                }else{
                    e.statusCode == 12501
                }
                XesLog.i(TAG,"google登录 signInResult:failed=$e")
                if (!isCancel){// 主动取消 不回调
                    responseFlutterThirdLoginError(ThirdPartyLoginType.GOOGLE,"google登录出错=$e")
                }
            }
        }
    }

    /**google 退出登录*/
    private fun googleLogout(){
        // Does nothing when no Google login has run yet, because the client is still null. The
        // completion listener only writes a log entry.
        mGoogleSignInClient?.signOut()
            ?.addOnCompleteListener {
                XesLog.i(TAG,"google 退出登录成功")
            }
    }

    /**google点击登录*/
    private fun clickToGoogleLogin(){
        try {
            // The sign-in result comes back through onActivityResult with CODE_GOOGLE_SIGN_IN. An
            // exception thrown while launching is only logged, and the stored login result is not
            // answered from here.
            val signInIntent: Intent? = mGoogleSignInClient?.signInIntent
            getActivity().startActivityForResult(signInIntent, CODE_GOOGLE_SIGN_IN)
        } catch (e: Exception) {
            XesLog.i(TAG,"clickToGoogleLogin 出错=$e")

        }
    }

    /**response 登录结果 给flutter*/
    private fun responseFlutterThirdLogin(token:String,type:ThirdPartyLoginType){
        // Flutter receives a JSON string, not a map. It holds the login type's string and the
        // token.
        val result = ThirdPartyLoginResult(type.type,token)
        // Does nothing if thirdPartyLogin has never stored a Result.
        mThirdLoginResult?.success(GsonUtil.getInstance().objToJson(result))
    }

    /**response 登录结果 出错 给flutter*/
    private fun responseFlutterThirdLoginError(type:ThirdPartyLoginType,errorMsg:String?){
        // The error form has an empty token, the error flag set to true, and the message.
        val result = ThirdPartyLoginResult(type.type,"",true,errorMsg)
        mThirdLoginResult?.success(GsonUtil.getInstance().objToJson(result))
    }

    /** facebook 登录 初始化*/
    private fun initFacebookLogin(){
        // The callback is registered only once, on the LoginManager singleton. Each later Facebook
        // login reuses it.
        if (mFaceBookCallbackManager ==null){
            mFaceBookCallbackManager = CallbackManager.Factory.create()
            // These callbacks run only after onActivityResult forwards the login activity's result
            // to mFaceBookCallbackManager.
            LoginManager.getInstance().registerCallback(mFaceBookCallbackManager,object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) {
                    // 返回token给flutter
                    responseFlutterThirdLogin(loginResult.accessToken.token, ThirdPartyLoginType.FACEBOOK)
                    XesLog.i(TAG,"facebook登录 登录成功,信息=$loginResult")
                }

                // A cancel is only logged and Flutter gets no reply, which matches how a Google
                // cancel is handled.
                override fun onCancel() {
                    XesLog.i(TAG,"facebook登录 onCancel")
                }

                override fun onError(exception: FacebookException) {
                    responseFlutterThirdLoginError(ThirdPartyLoginType.FACEBOOK,"facebook 登录出错=$exception")
                    XesLog.i(TAG,"facebook登录 facebook onError=$exception")
                }
            })
        }
    }

    /** facebook点击登录*/
    private fun clickToFacebookLogin(){
        // Asks for the public_profile and email read permissions. The outcome reaches the callback
        // registered in initFacebookLogin.
        LoginManager.getInstance().logInWithReadPermissions(getActivity(), listOf("public_profile", "email"))
    }

    private fun getActivity(): Activity {
        // Every native screen, intent and dialog in this class starts from this activity, so a
        // FlutterBoost-hosted activity must be current when Flutter calls in.
        return FlutterBoost.instance().currentActivity();
    }


    /**
     * Public, so a host can register both channels on a messenger directly without going through
     * the engine binding.
     */
    fun initPlugin(binaryMessenger: BinaryMessenger) {
        setupMethodChannel(binaryMessenger)
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        initPlugin(binding.binaryMessenger)
    }

    /**
     * Maps logD to XesLog.iFlutter and logE to XesLog.eFlutter. Any other method name gets
     * notImplemented.
     */
    private fun initLogChannel(messenger: BinaryMessenger){
        mLogChannel = MethodChannel(messenger, "HW_PARENT_LOG_CHANNEL");
        mLogChannel?.setMethodCallHandler{ call, result ->
            val methodName = call.method;
            if(methodName == "logD"){
                try{
                    // If the arguments are not a map, or a key is missing, toString() of the null
                    // value gives the text "null". For example, {msg: "x"} is logged with the tag
                    // "null".
                    val map = call.arguments as? Map<*, *>
                    val tag: String = map?.get("tag").toString()
                    val msg: String = map?.get("msg").toString()
                    XesLog.iFlutter(tag, msg)
                }catch(e:Exception){
                    XesLog.i(TAG,"日志打印logD,出现错误=$e")
                }
                // Replies even when logging threw, so the Dart await always completes.
                result.success("")
            }else if(methodName == "logE"){
                try{
                    val map = call.arguments as? Map<*, *>
                    val tag: String = map?.get("tag").toString()
                    val msg: String = map?.get("msg").toString()
                    XesLog.eFlutter(tag, msg)
                }catch(e:Exception){
                    XesLog.e(TAG,"日志打印logE,出现错误=$e")
                }
                result.success("")
            }else{
                result.notImplemented()
            }
        }
    }

    /**
     * The handler is removed before the field is dropped, so the messenger stops routing log calls
     * to this instance.
     */
    private fun destroyLogChannel(){
        mLogChannel?.setMethodCallHandler(null)
        mLogChannel = null
    }

    private fun setupMethodChannel(messenger: BinaryMessenger){
        // The log channel is registered before the main channel.
        initLogChannel(messenger)
        mChannel = MethodChannel(messenger, HW_PARENT_CHANNEL);

        mChannel?.setMethodCallHandler { call, result ->
            // 公共参数含登录token，不打印
            val logArguments = if (call.method == "setCommonInfo") "***" else call.arguments
            // Every main-channel call is logged by name before it is dispatched.
            XesLog.i(TAG,"方法名称为 method = ${call.method}, 参数为 arguments = $logArguments")
            // Method names are matched exactly. A name with no branch gets notImplemented.
            when(call.method){
                "hello_world"->{// 测试连通性
                    result.success("")
                }
                "shareCommon"->{// 通用分享
                    try{
                        // mapGetString turns a missing key or a null map into "", so shareCommon
                        // always receives eight non-null strings.
                        val map = call.arguments as? Map<*, *>
                        XesLog.e(TAG,"通用分享 调用接口,shareCommon")
                        val type: String = mapGetString(map,"type")// 分享类型
                        val isPicture: String = mapGetString(map,"isPicture")// 是否是图片 1 为图片 其他为 url
                        val imageData: String = mapGetString(map,"imageData")// 系统原生分享:图片base64
                        val link: String = mapGetString(map,"link")// 分享链接
                        val text: String = mapGetString(map,"text")// 分享文本
                        val thumbnail: String = mapGetString(map,"thumbnail")// 分享图标
                        val title: String = mapGetString(map,"title")// 分享标题
                        val desc: String = mapGetString(map,"desc")// 分享描述

                        val paramsMsg = "type=$type,isPicture=$isPicture,imageData=$imageData,link=$link," +
                                "text=$text,thumbnail=$thumbnail,title=$title,desc=$desc"
                        XesLog.e(TAG,"通用分享 调用接口,shareCommon 参数=$paramsMsg")
                        // Sharing is posted to the UI thread later. The reply below only confirms
                        // that the call was received, not that sharing worked.
                        shareCommon(type,isPicture,imageData,link,text,thumbnail,title,desc)
                    }catch(e:Exception){
                        XesLog.e(TAG,"通用分享 调用接口,shareCommon 失败：解析参数异常,error=$e")
                    }
                    result.success("")
                }
                "getChannelInfo"->{// 渠道信息
                    result.success(ChannelUtil.getChannelString())
                }
                "changeNetEnv"->{// 切换网络环境
                    try{
                        val map = call.arguments as? Map<*, *>
                        // A missing or non-string env becomes "", which is still passed on to
                        // changeNetworkEnv.
                        val env: String = map?.get("env") as? String ?: ""
                        XesLog.i(TAG,"收到flutter设置环境,env=$env")
                        HwNetworkEnvUtil.changeNetworkEnv(env)
                    }catch(e:Exception){
                        XesLog.e(TAG,"收到flutter设置环境,参数失败：解析参数异常,error=$e")
                    }
                    result.success("")
                }
                "changeNativeLanguage"->{// 改变原生语言
                    try{
                        val map = call.arguments as? Map<*, *>
                        val language: String = map?.get("language") as? String ?: ""
                        // Uses the application context from Utils.getApp() instead of the current
                        // activity.
                        HwLanguageUtil.flutterToSetLanguage(Utils.getApp(),language)
                    }catch(e:Exception){
                        XesLog.e(TAG,"收到flutter设置语言,参数失败：解析参数异常,error=$e")
                    }
                    result.success("")
                }
                "selectImage"->{//选择照片
                    try{
                        // The Result is stored before the arguments are parsed. This branch sends
                        // no reply itself; the picker callback in selectImage answers it.
                        mSelectImageResult = result
                        val map = call.arguments as? Map<*, *>
                        // type 1 means take a photo. Any other value, including a missing one (0),
                        // opens the gallery. For example, {type: 1, maxCount: 5} opens the camera
                        // and ignores maxCount.
                        val type: Int = map?.get("type") as? Int ?: 0
                        val maxCount: Int = map?.get("maxCount") as? Int ?: 1
                        val isCompress: Boolean? = map?.get("isCompress") as? Boolean// 是否压缩
                        selectImage(type == 1,maxCount)
                    }catch(e:Exception){
                        XesLog.e(TAG,"获取 selectImage,参数失败：解析参数异常,error=$e")
                    }
                }
                "isNotifyEnable"->{//是否开启系统推送
                    // The boolean is sent to Flutter as the string "true" or "false".
                    result.success(NotifyChannel.isNotificationEnabled(getActivity()).toString())
                }
                "requestNotifyPermission"->{//请求系统推送权限
                    // Replies right after opening the settings screen, without waiting for the
                    // user to change anything.
                    NotifyChannel.startAppSettings(getActivity())
                    result.success("")
                }
                "openRecordVideoPlayer"->{// 打开录播课播放页面
                    try{
                        val map = call.arguments as? Map<*, *>
                        // The jump_params value is turned into a string and parsed as
                        // RecordedCalendarListEntity. If parsing fails, null is stored in the
                        // holder and the player still opens.
                        val vodCourseListBean = map?.get("jump_params")
                        if (map != null && vodCourseListBean != null) {
                            val vodCourseModule:RecordedCalendarListEntity? = try{
                                GsonUtil.getInstance().fromJson(vodCourseListBean.toString(),RecordedCalendarListEntity::class.java)
                            }catch (e:Exception){
                                null
                            }
                            // A missing or non-Int resourceIndex starts playback at index 0.
                            val index = (map.get("resourceIndex") as? Int)?:0// 默认回放开始索引
                            // The course data goes to the player through the VodPlayerDataHolder
                            // singleton, so it must be set before the activity starts.
                            VodPlayerDataHolder.getInstance().vodPlayerData = vodCourseModule
                            VideoPlayerClassActivity.startActivity(getActivity(),index)
                        }
                        result.success("")
                    }catch (e:Exception){
                       XesLog.e(TAG,"打开录播课播放器失败="+e)
                    }
                }
                "openVideoPlayer"->{// 打开视频播放：直播|点播
                    var commonPlayerParams:HwCommonPlayerParams?=null
                    try{
                        // The whole argument object is turned into a string and parsed. On failure
                        // no player opens, but Flutter still receives "".
                        commonPlayerParams = GsonUtil.getInstance().fromJson(call.arguments.toString(), HwCommonPlayerParams::class.java)
                    }catch (e:Exception){
                        XesLog.e(TAG,"打开视频播放失败：解析参数异常",e)
                    }
                    commonPlayerParams?.let {
                        HwCommonPlayerActivity.startActivity(getActivity(),it)
                    }
                    result.success("")
                }
                "installApk"->{// 安装下载的apk
                    try{
                        val map = call.arguments as? Map<*, *>
                        val filePath: String = map?.get("filePath") as? String ?: ""
                        XesLog.i(TAG,"app升级:native 收到flutter安装apk,filePath=$filePath")
                        // A missing filePath is passed on as "".
                        AndroidFileUtils.openFile(getActivity(),filePath)
                    }catch(e:Exception){
                        XesLog.e(TAG,"app升级:native 收到flutter安装apk,参数失败：解析参数异常,error=$e")
                    }
                    result.success("")
                }
                "clearNativeStack"->{// 清空原生界面,回到首页
                    XesLog.i(TAG,"清空native栈")
                    // The two flags below finish every activity above an existing MainActivity in
                    // its task and bring MainActivity to the front.
                    val intent = Intent(getActivity(),MainActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)// 被启动的Activity在已运行的Task栈中重新启动
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)// 清除通过intent正要启动的Activity的同一个task中的其他所有活动
                    getActivity().startActivity(intent)
                    result.success("")
                }
                "openAppStore"->{// 打开应用商店
                    try{
                        val map = call.arguments as? Map<*, *>
                        val url: String = map?.get("url") as? String ?: ""
                        XesLog.i(TAG,"app升级:native 收到flutter打开应用商店,url=$url")
                        jumpMarket(url)
                    }catch(e:Exception){
                        XesLog.e(TAG,"app升级:native 收到flutter打开应用商店,参数失败：解析参数异常,error=$e")
                    }
                    result.success("")
                }
                "requestVideoCompress"->{// 视频压缩
                    // Both values default to "", so the helper is still built when parsing fails.
                    // FileUtils.isFileExists("") is then false and a fail result goes out with an
                    // empty taskId.
                    var videoPath = ""
                    var taskId = ""
                    try{
                        val map = call.arguments as? Map<*, *>
                        videoPath = map?.get("videoPath") as? String ?: ""
                        taskId = map?.get("taskId") as? String ?: ""
                    }catch(e:Exception){
                        XesLog.e(TAG,"视频压缩,参数失败：解析参数异常,error=$e")
                    }
                    // The helper gets this plugin instance and the task id. Every failure below is
                    // reported through its sendToFlutter instead of through result.
                    val videoHelp = VideoCompressHelp(getActivity(),this,taskId,videoPath)
                    try{
                        if (FileUtils.isFileExists(videoPath)){
                            videoHelp.startCompress()
                        }else{
                            videoHelp.sendToFlutter(HwVideoCompressResultType.fail,"视频压缩失败,文件不存在")
                        }
                    }catch (e:Exception){
                        videoHelp.sendToFlutter(HwVideoCompressResultType.fail,"视频压缩失败,error=$e")
                        XesLog.e(TAG,"视频压缩,失败=$e")
                    }
                    // This reply only confirms that the request was received. The compression
                    // outcome is delivered separately through the helper.
                    result.success("")
                }
                "requestCancelVideoCompress"->{// 取消视频压缩
                    var taskId = ""
                    try{
                        val map = call.arguments as? Map<*, *>
                        taskId = map?.get("taskId") as? String ?: ""
                    }catch(e:Exception){
                        XesLog.e(TAG,"取消视频压缩,参数失败：解析参数异常,error=$e")
                    }
                    // A missing taskId is passed to cancelTransCode as "".
                    VideoCompressHelp.cancelTransCode(taskId)
                    result.success("")
                }
                "requestNativePay"->{// 原生支付
                    // PayHelp is built before parsing and receives this plugin instance. If
                    // parsing fails, payment never starts, but Flutter still receives "".
                    val payHelp = PayHelp(getActivity(),this)
                    XesLog.e(TAG,"请求端内支付参数=${call.arguments}")
                    var payParams:OrderPlayResponseBean?=null
                    try{
                        payParams = GsonUtil.getInstance().fromJson(call.arguments.toString(), OrderPlayResponseBean::class.java)
                    }catch (e:Exception){
                        XesLog.e(TAG,"请求端内支付异常：解析参数异常",e)
                    }
                    payParams?.let{
                        payHelp.startSendPay(it)
                    }
                    result.success("")
                }
                "uploadLog"->{// 上传文件
                    // Flutter gets its reply right after newFileWithUpload is called, without
                    // waiting for the upload.
                    LoganHelper.newFileWithUpload(getActivity())
                    result.success("")
                }
                "setCommonInfo"->{// 设置公共参数
                    try{
                        val map = call.arguments as? Map<*, *>
                        // A new HwUserInfo replaces the stored one completely, so any key missing
                        // from this call becomes "" instead of keeping its previous value.
                        val userInfo = HwUserInfo()
                        userInfo.token = map?.get("token") as? String ?: ""
                        userInfo.schoolCode = map?.get("schoolCode") as? String ?: ""
                        userInfo.timezone = map?.get("timezone") as? String ?: ""
                        userInfo.deviceId = map?.get("deviceId") as? String ?: ""
                        userInfo.clientType = map?.get("clientType") as? String ?: ""
                        userInfo.uid = map?.get("uid") as? String ?: ""
                        userInfo.oneHost = map?.get("oneHost") as? String ?: ""
                        userInfo.overseaHost = map?.get("overseaHost") as? String ?: ""
                        HwUserInfoUtil.getInstance().setUserInfo(userInfo)
                    }catch(e:Exception){
                        XesLog.e(TAG,"设置公共参数,参数失败：解析参数异常,error=$e")
                    }
                    result.success("")
                }
                "thirdPartyLogout"->{// 第三方登录 退出登录
                    // Only the Google client is signed out here. The Facebook LoginManager is not
                    // called.
                    googleLogout()
                    result.success("")
                }
                "thirdPartyLogin"->{// 第三方登录
                    try{
                        // The Result is stored before dispatch and answered later by
                        // responseFlutterThirdLogin or responseFlutterThirdLoginError. This branch
                        // sends no reply itself.
                        mThirdLoginResult = result
                        val map = call.arguments as? Map<*, *>
                        val loginType: String = map?.get("type") as? String ?: ""
                        when(loginType){
                            "google"->{// 谷歌登录
                                // The client must be initialised before clickToGoogleLogin, which
                                // reads mGoogleSignInClient.
                                initGoogleLogin()
                                clickToGoogleLogin()
                            }
                            "facebook"->{// 脸书登录
                                // The callback manager must be registered before the login starts,
                                // so that onActivityResult can deliver the result.
                                initFacebookLogin()
                                clickToFacebookLogin()
                            }
                            "apple"->{// 苹果登录

                            }
                        }
                    }catch(e:Exception){
                        XesLog.e(TAG,"第三方登录,参数失败：解析参数异常,error=$e")
                    }
                }
                else -> {
                    result.notImplemented()
                }
            }
        }
    }

    /**
     * Any value type is converted with toString. For example, isPicture sent as the Int 1 becomes
     * "1" and still matches the "1" branch in shareCommon. A null map or a null value gives "".
     */
    private fun mapGetString(map:Map<*, *>?,key:String):String{
        if (map == null){
            return ""
        }
        return map[key]?.toString() ?: ""
    }

    /**
     * 跳转应用市场
     *
     * @param marketUrl 应用市场详情url
     */
    private fun jumpMarket(marketUrl: String) {
        // If no installed app can handle the URI, startActivity throws; the user sees a long toast
        // and the message is logged.
        val uri = Uri.parse(marketUrl)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            XesLog.i(TAG,"跳转google市场 APP URL：$marketUrl")
            getActivity().startActivity(intent)
        } catch (e: Exception) {
            ToastUtils.showLong(R.string.jump_play_error)
            XesLog.e(TAG,"跳转失败：${e.message}")
        }
    }

    /**
     * flutterChannel方法调用接口
     * @param methods 方法名称
     * @param arguments 方法参数
     */
    fun channelMethodCall(methods: HwChannelMethodsToFlutter, arguments: Any?=null){
        // The `name` of the given value is used as the Flutter method name. The reply callbacks
        // below only log, so the caller never receives Flutter's result.
        mChannel?.invokeMethod(methods.name,arguments,object:MethodChannel.Result{
            override fun success(result: Any?) {// 成功方法回调
                XesLog.i(TAG,"channelMethodCall success 方法名称为 method = ${methods.name}, 参数为 arguments = $arguments,返回结果为 result = $result")
            }

            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {// 异常方法回调
                XesLog.i(TAG,"channelMethodCall error 方法名称为 method = ${methods.name}, 参数为 arguments = $arguments,返回结果为 errorCode = $errorCode" +
                        ",errorMessage = $errorMessage,errorDetails = $errorDetails")
            }

            override fun notImplemented() {// 没有方法回调
                XesLog.i(TAG,"channelMethodCall notImplemented 方法名称为 method = ${methods.name}, 参数为 arguments = $arguments,返回结果为 notImplemented")

            }

        })
    }

    /**
     * 选择照片
     * @param isTakePhoto 是否拍照
     * @param maxCount 最大图片数量 默认1
     */
    private fun selectImage(isTakePhoto:Boolean,maxCount:Int){
        // The same callback serves both camera and gallery modes, and replies to
        // mSelectImageResult.
        val onResultCallback =  object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(photos: MutableList<LocalMedia>?) {
                XesLog.i(TAG,"选择图片结果：onResult result size = ${photos?.size},ThreadName=${Thread.currentThread().name}")
                val imgPaths = ArrayList<String>()
                photos?.forEach {
                    //先去拿压缩图 如果是空的话再判断原图
                    val cutPath: String = if (TextUtils.isEmpty(it.compressPath)) {
                        if (TextUtils.isEmpty(it.originalPath)) {
                            it.realPath
                        } else {
                            it.originalPath
                        }
                    } else {
                        it.compressPath
                    }
                    imgPaths.add(cutPath)
                    XesLog.i(TAG,"选择图片结果,path=$cutPath")
                }
                // The reply is a JSON SelectImageResult. A null photo list produces an empty path
                // list.
                mSelectImageResult?.success(GsonUtil.getInstance().objToJson(SelectImageResult(imgPaths)))
            }
            override fun onCancel() {
                XesLog.i(TAG,"选择图片结果：onCancel 取消选择,ThreadName=${Thread.currentThread().name}")
                // A cancel is answered with an empty string instead of JSON, which lets Flutter
                // tell it apart from a selection.
                mSelectImageResult?.success("")
            }
        }

        if (isTakePhoto){
            // Camera mode does not pass maxCount on; only the gallery call below uses it.
            PictureSelectorHelper.getInstance().takePhoto(getActivity(),0,false,false,0,onResultCallback)
        }else{
            PictureSelectorHelper.getInstance().choosePhoto(getActivity(),maxCount,false,false,1,onResultCallback)
        }
    }

    /**
     * Every activity result goes to both login paths. The Facebook manager is null until a
     * Facebook login has been started, and handleSignInResult ignores any request code other than
     * CODE_GOOGLE_SIGN_IN (1001).
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?){
        mFaceBookCallbackManager?.onActivityResult(requestCode,resultCode,data)
        handleSignInResult(requestCode, resultCode, data)
    }

    /**
     * Clears both handlers and fields. After this, channelMethodCall sends nothing.
     */
    private fun destroy(){
        destroyLogChannel()
        mChannel?.setMethodCallHandler(null)
        mChannel = null
    }


    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        destroy()
    }

    /**
     * 原生通用分享
     */
    private fun shareCommon(type: String, isPicture: String, imageData: String, link: String,
                       text: String, thumbnail: String, title: String, desc: String){
        // The type is matched with its exact case: "whatsapp", "system" and "messenger" in lower
        // case, "Facebook" and "X" capitalised. For example, "facebook" falls through to the else
        // branch and is only logged.
        when(type){
            "whatsapp"->{// whatsapp 分享
                shareAppText(HwThirdShareApp.WHATSAPP,text,link)
            }
            "system"->{// 系统分享
                when(isPicture){
                    "1"->{// 图片分享
                        // Only isPicture "1" shares imageData as an image. Any other value shares
                        // the text and link.
                        commonSystemShareImage(imageData)
                    }
                    else->{// 系统文字,url 分享
                        commonSystemShareUrl(text,link)
                    }
                }
            }
            "messenger"->{// messenger 分享
                clickShareMessenger(text,link)
            }
            "Facebook"->{// Facebook 分享
                clickFacebookUserSdk(text,link)
            }
            "X"->{// X 分享
                shareToTwitterWeb(text,link)
            }
            else->{
                XesLog.e(TAG,"shareCommon type error = $type")
            }
        }
    }

    /**指定应用分享文字*/
    private fun shareAppText(app: HwThirdShareApp, shareTips:String, link:String){
        val activity = getActivity()
        if (activity != null) {
            // The intent is built and started on the UI thread. setPackage limits it to the chosen
            // app, so if that app is not installed, startActivity throws and a toast appears.
            activity.runOnUiThread {

                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                shareIntent.putExtra(Intent.EXTRA_TEXT, "$shareTips $link")
                shareIntent.setPackage(app.getPackageName())
                try {
                    activity.startActivity(shareIntent)
                } catch (e: Exception) {
                    XesLog.e(TAG,"分享失败，应用未安装，app=${app.getPackageName()},e=$e")
                    Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show()
                }
            }
        }else{
            XesLog.i(TAG,"调用原生分享接口 失败，activity=null")
        }
    }

    /**x 分享*/
    private fun shareToTwitterWeb(text: String, url: String) {
        val activity = getActivity()
        if (activity != null) {
            activity.runOnUiThread {
                try {
                    // Both values are percent-encoded by Uri.encode. For example, the text "a b"
                    // becomes "a%20b", so spaces and & cannot break the query string.
                    val tweetUrl = String.format(
                        "https://twitter.com/intent/tweet?text=%s&url=%s",
                        Uri.encode(text),
                        Uri.encode(url)
                    )
                    val i = Intent(Intent.ACTION_VIEW, Uri.parse(tweetUrl))
                    // Opens the tweet URL in whatever app handles https links. A launch failure
                    // shows the same toast as the other share paths.
                    activity.startActivity(i)
                } catch (e: Exception) {
                    XesLog.e(TAG,"分享失败，应用未安装，e=$e")
                    Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**messenger分享*/
    private fun clickShareMessenger(text: String, url: String){
        val activity = getActivity()
        if (activity != null) {
            activity.runOnUiThread {
                // 深链接
                val uri: Uri = Uri.parse("fb-messenger://share?text=${Uri.encode(text)}&link=${Uri.encode(url)}")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                try {
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
    /**facebook分享*/
    private fun clickFacebookUserSdk(text: String, url: String){
        val activity = getActivity()
        if (activity != null) {
            activity.runOnUiThread {
                CallbackManager.Factory.create()

                // Only the URL goes into the share content; the text parameter is not used. When
                // canShow is false, nothing is shown and nothing is logged.
                val shareDialog = ShareDialog(activity)
                if (ShareDialog.canShow(
                        ShareLinkContent::class.java
                    )
                ) {
                    val linkContent: ShareLinkContent =
                        ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse(url))
                            .build()
                    shareDialog.show(linkContent)
                }
            }
        }
    }

    /**
     * 系统分享图片
     */
    private fun commonSystemShareImage(imageData:String){
        val activity = getActivity()
        if (activity != null) {
            // The base64 decode, the file write and the share intent all run inside this UI-thread
            // block.
            activity.runOnUiThread {
                onNativeImageShare(imageData)
            }
        }else{
            XesLog.i(TAG,"调用原生分享接口 失败，activity=null")
        }
    }

    /**
     * 调用系统图片分享
     */
    private fun onNativeImageShare(base64: String){
        // The base64 string is decoded to a bitmap, then written as a JPEG into
        // HwFileUtil.getSaveCameraDir().
        val bitmap = Base64Util.base64ToBitmap(base64)
        XesLog.i(TAG,"系统分享,base64转图片成功")
        val directory = HwFileUtil.getSaveCameraDir()

        // The file is named sharePic<millis>.jpg, so two shares made at different milliseconds do
        // not overwrite each other's file.
        val fileName = "sharePic" + System.currentTimeMillis() + ".jpg"
        val file = File(directory, fileName)
        // Sharing starts only if ImageUtils.save reports success and the file is then found on
        // disk. Each failure case is logged separately.
        val saveState = ImageUtils.save(bitmap, file, Bitmap.CompressFormat.JPEG)
        if (saveState){
            if (file.exists()){
                XesLog.i(TAG,"系统分享,保存文件成功，文件存在")
                val activity = getActivity()
                if (activity != null) {
                    gotoSystemImageShare(activity,file)
                }else{
                    XesLog.i(TAG,"系统分享,吊起分享失败，activity=null")
                }
            }else{
                XesLog.i(TAG,"系统分享,保存文件失败，文件不存在")
            }
        }else{
            XesLog.i(TAG,"系统分享,保存图片失败")
        }
    }

    /**
     * 调起系统分享图片
     */
    private fun gotoSystemImageShare(context: Context?, file: File){
        try{
            val share = Intent(Intent.ACTION_SEND)
            val uri = HwFileUtil.fromFile(file)

            share.putExtra(Intent.EXTRA_STREAM, uri)
            share.type = "image/*"
            // NEW_TASK allows the launch from any Context. If the context is null, nothing is
            // started.
            share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (context != null) {
                // The chooser has an empty title and lists every app that accepts an image share.
                context.startActivity(Intent.createChooser(share, ""))
            }
        }catch(e:Exception){
            XesLog.e(TAG,"系统分享,调用系统分享失败，e=$e")
            Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 系统分享url
     */
    private fun commonSystemShareUrl(text: String, url: String){
        // Shares the same text as shareAppText, but lets the user choose the app.
        shareCommonAppText(text, url)
    }

    /**通用系统文字分享*/
    private fun shareCommonAppText(shareTips:String, link:String){
        val activity = getActivity()
        if (activity != null) {
            activity.runOnUiThread {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                shareIntent.putExtra(Intent.EXTRA_TEXT, "$shareTips $link")
                // No package is set here, so the chooser lists every app that accepts plain text.
                // The text has the same "tips link" shape as in shareAppText.
                val chooser = Intent.createChooser(shareIntent, "")
                try {
                    activity.startActivity(chooser)
                } catch (e: Exception) {
                    XesLog.e(TAG,"分享失败，应用未安装，e=$e")
                    Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
