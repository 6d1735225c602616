package com.dorsario.util

import android.net.Uri
import com.dorsario.model.CategoryV2
import com.dorsario.model.Notice
import com.dorsario.model.PlaylistV2
import com.dorsario.model.Topic
import com.dorsario.model.UserProfile
import com.dorsario.model.VideoV2
import com.orhanobut.hawk.Hawk
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * App-wide state: the login, the selected category, the pending deep link and the events screens
 * send each other.
 */
object SharedManager {
    var selectCategory: CategoryV2? = null
    var deepLinkUri: Uri? = null
    var searchVideoTag: String? = null

    @JvmField
    val deepLinkUriPub: PublishSubject<Uri> = PublishSubject.create()
    @JvmField
    val openNoticePub: PublishSubject<Notice> = PublishSubject.create()
    @JvmField
    val selectPlaylistPub: PublishSubject<PlaylistV2> = PublishSubject.create()
    @JvmField
    val selectVideoPub: PublishSubject<VideoV2> = PublishSubject.create()
    @JvmField
    val selectTopicPub: PublishSubject<Topic> = PublishSubject.create()

    /** Logged in while a JWT is stored. */
    fun isLogin(): Boolean = !Hawk.get("JWT", "").isNullOrEmpty()

    fun isVip(): Boolean =
        Hawk.get<UserProfile>("USER_PROFILE", null)?.accountStatus == UserProfile.STATUS_SUBSCRIPTION_ACTIVE
}
