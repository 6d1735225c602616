package com.dorsario

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import com.dorsario.model.Notice
import com.dorsario.util.SharedManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.Timer

class MainActivityViewModel : ViewModel() {
    lateinit var disposable: CompositeDisposable

    val errorPub: PublishSubject<Throwable> = PublishSubject.create()

    val alertNoticePub: PublishSubject<Notice> = PublishSubject.create()

    var alertNoticeTimer: Timer? = null
    var disallowAlertNoticeUntilTime = 0L

    var deepLinkUri: Uri? = null

    fun parseTargetUrlFromInboundIntent(intent: Intent?) {
        deepLinkUri = intent?.data
        deepLinkUri?.let {
            SharedManager.deepLinkUri = it
            SharedManager.deepLinkUriPub.onNext(it)
        }
    }
}
