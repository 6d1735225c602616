package com.dorsario

import com.dorsario.cloud.NoticeServiceRx
import com.dorsario.cloud.ServiceGenerator
import com.dorsario.model.Notice
import com.dorsario.util.SharedManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.TimerTask

class AlertNoticeCheckTask(private val model: MainActivityViewModel) : TimerTask() {
    override fun run() {
        if (SharedManager.isLogin()) {
            val rx = ServiceGenerator.createService(NoticeServiceRx::class.java)
            model.disposable += rx.alertNotice
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    (response.data as? Notice)?.let { model.alertNoticePub.onNext(it) }
                }) { e -> model.errorPub.onNext(e) }
        }
    }

}
