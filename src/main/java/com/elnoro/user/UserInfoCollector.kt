/*
 * Turns each UserEntity emission into fragment state and view bindings. A non-null entity first
 * writes fragment fields that other code reads back, such as nickname, avatar, isFollowed,
 * isBlocked, displayId, living and audioSign. It then fills text, badges, tag rows and section
 * visibility, and chooses between the own-profile and visitor layouts by fragment.isSelfProfile.
 * Visitor profiles also start CheckActiveMatchCardAction once the fragment is resumed. isFollowed
 * and isBlocked are shared with the follow and block collectors, and each collector here calls
 * updateFollowButton after changing them. Non-empty personality labels are finally passed to
 * UserInjectHelper.userDataInterface.
 */
package com.elnoro.user

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bralefen.user.UserUtils
import com.bralefen.user.UserUtilsLite
import com.elnoro.baselibrary.extension.hide
import com.elnoro.baselibrary.extension.show
import com.elnoro.baselibrary.utils.displayImage
import com.elnoro.baselibrary.utils.loadImage
import com.elnoro.chat.entity.entity.UserEntity
import com.elnoro.chat.entity.entity.UserLabel
import com.elnoro.chat.ld.LdElnoro
import kotlinx.coroutines.flow.FlowCollector

/**
 * Binds each profile emission into the fragment's views. A null emission only reveals firstLayout,
 * and every other view keeps what was last bound.
 */
internal class UserInfoCollector(private val fragment: UserMaterialFragment) :
    FlowCollector<UserEntity?> {
    override suspend fun emit(value: UserEntity?) {
        if (value != null) {
            val binding = fragment.binding
            // A non-null profile hides firstLayout. If binding is null, the apply block is
            // skipped, but the label hand-off below still runs.
            binding?.firstLayout?.setVisibility(View.GONE)
            fragment.binding?.apply {
                // 绑定昵称相关View
                firstTextView.setText(value.real_nickname)
                // The fragment field and twelfthTextView get "" for a null real_nickname, while
                // firstTextView above receives the raw value.
                fragment.nickname = value.real_nickname ?: ""
                twelfthTextView.setText(value.real_nickname ?: "")
                fragment.avatar = value.avatar ?: ""
                val isFriend = value.isfriend
                val isFollowed = value.followed
                // isFollowed and isBlocked are copied into the fragment on every emission, so they
                // replace whatever FollowSuccessCollector, FollowCancelCollector or
                // BlockAddedCollector set since the last profile load.
                fragment.isFollowed = isFollowed
                val isBlocked = value.blocked
                fragment.isBlocked = isBlocked
                // displayId prefers display_id.display_id and falls back to uid when that is null
                // or empty; e.g. display_id "" with uid "1024" gives "1024", and a null uid then
                // gives "".
                if (value.display_id?.display_id.isNullOrEmpty()) {
                    fragment.displayId = value.uid ?: ""
                } else {
                    fragment.displayId = value.display_id?.display_id ?: ""
                }
                // 绑定靓号
                this.beautifulNumberView.setNumber(value.uid ?: "", value?.display_id?.display_id ?: "")

                // 绑定直播间标识
                this.seventhImageView.setVisibility(if (value.isLive()) View.VISIBLE else View.GONE)
                this.eighthImageView.setVisibility(if (value.isLive()) View.VISIBLE else View.GONE)
                // eighthImageView always loads the same drawable; only its visibility depends on isLive.
                this.eighthImageView.displayImage(fragment.requireContext(), R.drawable.user_info_living)
                fragment.living = value.living ?: ""

                // 绑定VIP标识
                if (value?.vipInfo != null && value?.vipInfo?.status == 1) {
                    // The VIP icon shows only when vipInfo exists and its status equals 1; any
                    // other status, or a null vipInfo, hides it. A null icon is loaded as "".
                    this.firstAppCompatImageView.displayImage(
                        fragment.requireContext(),
                        value?.vipInfo?.icon ?: ""
                    )
                    this.firstAppCompatImageView.setVisibility(View.VISIBLE)
                } else {
                    this.firstAppCompatImageView.setVisibility(View.GONE)
                }
                // 绑定魅力值
                if (value.tags?.anchor_kind.isNullOrEmpty()) {
                    this.secondTextView.setVisibility(View.GONE)
                    this.charmImg.setVisibility(View.GONE)
                } else {
                    // Reached only with a non-empty tags.anchor_kind. A null profiles makes this
                    // comparison false, so the charm text and image hide just as in the
                    // anchor_kind branch.
                    if (value.profiles?.charmLevelVisible == true) {
                        this.secondTextView.setText(value.charmname)
                        this.charmImg.setImageLevel(value.charmlevel)
                        this.secondTextView.setVisibility(View.VISIBLE)
                        this.charmImg.setVisibility(View.VISIBLE)
                    } else {
                        this.secondTextView.setVisibility(View.GONE)
                        this.charmImg.setVisibility(View.GONE)
                    }
                }

                // 绑定等级标识
                this.thirdTextView.setText(value.name)
                // setImageLevel changes the level of the drawable already held by
                // eleventhImageView; charmImg is driven the same way by charmlevel.
                this.eleventhImageView.setImageLevel(value.level)

                // 绑定认证角标
                if (value.is_avatar_cert) {
                    // Badges are checked in priority order, avatar certification, ID card, then
                    // mobile, so at most one drawable is set. The mobile check reads
                    // UserUtils.isBindMobile() rather than a field of value.
                    this.twelfthImageView.setBackgroundResource(R.drawable.user_cert_avatar)
                    this.twelfthImageView.setVisibility(View.VISIBLE)
                } else if (value.isBindIdCard) {
                    this.twelfthImageView.setBackgroundResource(R.drawable.user_cert_id_card)
                    this.twelfthImageView.setVisibility(View.VISIBLE)
                } else if (UserUtils.isBindMobile()) {
                    this.twelfthImageView.setBackgroundResource(R.drawable.user_cert_mobile)
                    this.twelfthImageView.setVisibility(View.VISIBLE)
                } else {
                    this.twelfthImageView.setVisibility(View.GONE)
                }

                // 绑定语音标识
                fragment.audioSign = value.audioSign
                // fragment.audioSign is stored even when it is null or not at status 2; the voice
                // block itself shows only for status 2, with the duration plus "s", e.g. 12
                // becomes "12s".
                if (null != value.audioSign && value.audioSign!!.status == 2) {
                    this.frameLayout.setVisibility(View.VISIBLE)
                    this.thirteenthMyTextView.setText(value.audioSign?.duration.toString() + "s")
                } else {
                    this.frameLayout.setVisibility(View.GONE)
                }

                // Builds the info line in the order location, gender, age, astro, joined by " /".
                // With location "Shanghai", gender "F", age 25 and astro "Leo" the text is
                // "Shanghai /女 /25岁 /Leo".
                val builder = StringBuffer()
                if (value.location.isNullOrEmpty() == false) {
                    builder.append(value.location)
                }

                if (value.gender.isNullOrEmpty() == false) {
                    if (value.location.isNullOrEmpty() == false) {
                        builder.append(" /")
                    }
                    // Only the codes "M" and "F" map to 男 and 女; any other non-empty gender shows
                    // 未知.
                    if (value.gender == "M") {
                        builder.append("男")
                    } else if (value.gender == "F") {
                        builder.append("女")
                    } else {
                        builder.append("未知")
                    }
                }

                if (value.age > 0) {
                    if (value.gender.isNullOrEmpty() == false) {
                        builder.append(" /")
                    }
                    builder.append(value.age.toString() + "岁")
                }

                if (value.astro.isNullOrEmpty() == false) {
                    if (value.age > 0) {
                        builder.append(" /")
                    } else {
                        if (value.tags?.city_name.isNullOrEmpty() == false) {
                            builder.append(" /")
                        }
                    }
                    builder.append(value.astro)
                }

                this.fifthTextView.setText(builder)

                // A null or empty signature shows a fixed placeholder sentence instead.
                if (value.signature.isNullOrEmpty()) {
                    this.sixthTextView.setText("还没想好怎么介绍自己")
                } else {
                    this.sixthTextView.setText(value.signature)
                }
                // 绑定标签

                val tags = ArrayList<UserLabel>()
                // Tag rows are rebuilt per emission with fixed label_id values, hometown 0,
                // height_weight 1, occupation 2, school 3, education 4, income 5, added in that
                // order and skipped when empty. A hometown that splits on one space into two equal
                // halves shows once: "Chengdu Chengdu" gives "家乡 Chengdu", while "Sichuan Chengdu"
                // keeps both words.
                if (value.tags?.hometown.isNullOrEmpty() == false) {
                    val tag = UserLabel()
                    val hometowns = value?.tags?.hometown?.split(" ")
                    if (hometowns != null && hometowns.size == 2 && hometowns[0] == hometowns[1]) {
                        tag.name = "家乡 ${hometowns[0]}"
                    } else {
                        tag.name = "家乡 ${value.tags?.hometown}"
                    }
                    tag.label_id = 0
                    tags.add(tag)

                }
                // height_weight
                if (value.tags?.height_weight.isNullOrEmpty() == false) {
                    val tag = UserLabel()
                    tag.name = value.tags?.height_weight ?: ""
                    tag.label_id = 1
                    tags.add(tag)
                }
                // last_occupation
                if (value.tags?.new_occupation?.isEmpty() == false) {
                    val tag = UserLabel()
                    tag.name = value.tags?.new_occupation?.last_occupation ?: ""
                    tag.label_id = 2
                    tags.add(tag)
                }
                // school
                if (value.tags?.school.isNullOrEmpty() == false) {
                    val tag = UserLabel()
                    tag.name = value.tags?.school ?: ""
                    tag.label_id = 3
                    tags.add(tag)
                }
                // education
                if (value.tags?.education.isNullOrEmpty() == false) {
                    val tag = UserLabel()
                    tag.name = value.tags?.education ?: ""
                    tag.label_id = 4
                    tags.add(tag)
                }
                // income
                if (value.income.isNullOrEmpty() == false) {
                    val tag = UserLabel()
                    tag.name = value.income
                    tag.label_id = 5
                    tags.add(tag)
                }

                this.secondTagLayout.setItemBackground(R.drawable.user_info_tag_bg)
                this.secondTagLayout.setTags(tags, null)

                // firstView and secondView are hidden on every non-null emission, in both the
                // own-profile and visitor branches.
                this.firstView.setVisibility(View.GONE)
                this.secondView.setVisibility(View.GONE)

                // The own profile hides the VIP, content, info and rank sections and shows
                // eighthLayout and the share icon. Visitors get the opposite.
                if (fragment.isSelfProfile) {
                    this.secondLayout.setVisibility(View.GONE)
                    this.thirdLayout.setVisibility(View.GONE)
                    this.sixthLayout.setVisibility(View.GONE)
                    this.seventhLayout.setVisibility(View.GONE)
                    this.fourteenthImageView.setVisibility(View.GONE)
                    this.eighthLayout.setVisibility(View.VISIBLE)
                    this.share.setVisibility(View.VISIBLE)
                    this.seventhTextView.setText("设置亲密行为")
                    // The tracker report runs on every non-null emission, so each refresh of the
                    // same profile reports again.
                    LdElnoro.tracker.report(fragment.requireContext(), "my_homepage_other_sw", null)
                } else {
                    this.eighthLayout.setVisibility(View.GONE)
                    this.thirdLayout.setVisibility(View.VISIBLE)
                    this.sixthLayout.setVisibility(View.VISIBLE)
                    this.secondLayout.setVisibility(View.VISIBLE)
                    this.fourteenthImageView.setVisibility(View.VISIBLE)
                    this.share.setVisibility(View.GONE)
                    this.seventhTextView.setText("如何解锁亲密行为")
                    LdElnoro.tracker.report(fragment.requireContext(), "my_homepage_mine_sw", null)

                    // A null uid becomes "", which is still handed to the match-card check below.
                    val userId = value.uid ?: ""
                    val videoQuality = value.videoQuality

                    // 检查匹配卡状态
                    fragment.lifecycleScope.launchWhenResumed {
                        // launchWhenResumed holds the block until the fragment's lifecycle reaches
                        // RESUMED, and the job belongs to fragment.lifecycleScope, so it is
                        // cancelled when that lifecycle is destroyed. Each visitor emission
                        // launches a new check with its own captured value.
                        CheckActiveMatchCardAction(fragment, userId, value).execute()
                    }
                }
                // Runs after isFollowed and isBlocked were set above, so the button reflects
                // this emission.
                fragment.updateFollowButton()

                // 绑定自定义标签
                if (value.personality_label?.isNotEmpty() == true) {
                    // tenthLayout and firstTagLayout are shown and hidden together; a null or
                    // empty personality_label hides both.
                    this.firstTagLayout.setTags(value.personality_label, null)
                    this.firstTagLayout.setVisibility(View.VISIBLE)
                    this.tenthLayout.setVisibility(View.VISIBLE)
                } else {
                    this.tenthLayout.setVisibility(View.GONE)
                    this.firstTagLayout.setVisibility(View.GONE)
                }

                // 礼物墙
                if (value.profiles?.giftWall == true) {
                    // Only an explicit giftWall of true shows footerLayout; false or a null
                    // profiles hides it.
                    this.footerLayout.setVisibility(View.VISIBLE)
                } else {
                    this.footerLayout.setVisibility(View.GONE)
                }

                // online must equal 1 to show the icon and eleventhTextView; any other value hides
                // both.
                if (value.online == 1) {
                    this.icon.setVisibility(View.VISIBLE)
                    this.eleventhTextView.setVisibility(View.VISIBLE)
                } else {
                    this.icon.setVisibility(View.GONE)
                    this.eleventhTextView.setVisibility(View.GONE)
                }

                val num = value.guard_nums
                val guard = value.guard
                // The guard group shows only for isAnchor() or isPeipei(). On the own profile
                // guard_nums drives it: 3 gives user_guard_on and "3人", while 0 or less gives
                // user_guard_none and "缺守护". Visitors see the state of value.guard instead.
                if (value.isAnchor() || value.isPeipei()) {
                    fragment.binding?.group?.show()
                    if (fragment.isSelfProfile) {
                        if (num > 0) {
                            fragment.binding?.userImg?.setImageResource(R.drawable.user_guard_on)
                            fragment.binding?.secondMyTextView?.setText("${num}人")
                        } else {
                            fragment.binding?.userImg?.setImageResource(R.drawable.user_guard_none)
                            fragment.binding?.secondMyTextView?.setText("缺守护")
                        }
                    } else {
                        if (guard != null && guard.isGuard()) {
                            // The image comes from UserUtilsLite.getUserAvatar(), not from value,
                            // and the text is cleared.
                            fragment.binding?.userImg?.loadImage(fragment.context, UserUtilsLite.getUserAvatar())
                            fragment.binding?.secondMyTextView?.setText("")
                        } else {
                            fragment.binding?.userImg?.setImageResource(R.drawable.user_guard_none)
                            fragment.binding?.secondMyTextView?.setText("缺守护")
                        }
                    }
                }else{
                    fragment.binding?.group?.hide()
                }

            }

            // Only a non-empty personality_label is passed on, and the ?. call does nothing when
            // userDataInterface is null.
            if (value.personality_label?.isNotEmpty() == true) {
                val dd = UserInjectHelper.userDataInterface
                dd?.setUserLabels(value.personality_label as MutableList<UserLabel>)
            }
        } else {
            val binding = fragment.binding
            binding?.firstLayout?.setVisibility(View.VISIBLE)
        }

    }
}
