/*
 * Holds the notice screen's state: its host fragment, a loading subject and the fetched notice.
 */
package com.dorsario.fragment.notif

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorsario.model.Notice
import io.reactivex.rxjava3.subjects.PublishSubject

class NotificationDetailViewModel : ViewModel() {
    lateinit var fragment: Fragment

    /**
     * A PublishSubject replays nothing, so observers miss any event sent before they subscribe.
     */
    val loading = PublishSubject.create<Boolean>()

    val notice: MutableLiveData<Notice> = MutableLiveData()
}
