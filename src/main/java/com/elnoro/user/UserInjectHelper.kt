/*
 * Holds app-wide hooks for web jumps, gifts, live state, page jumps, IM user data, blind boxes,
 * face detection and image review; each is nullable, so callers must handle null.
 */
package com.elnoro.user

object UserInjectHelper {
    //Web
    var webViewJumpInterface: WebViewJumpInterface? = null

    //礼物
    var giftInterface: GiftInterface? = null

    //直播状态文件
    var liveStateInterface: LiveStateInterface? = null

    //Fragment页面跳转
    var fragmentJumpInterface: FragmentJumpInterface? = null

    //IM 个人信息
    var userDataInterface: UserDataInterface? = null

    //盲盒创建页面逻辑
    var blindBoxUserHandler: BlindBoxUserHandler? = null

    //活体检测
    var faceDetector: GetFaceDetector? = null

    //图片审核
    var zimFacadeInterface: ZIMFacadeInterface? = null
}
