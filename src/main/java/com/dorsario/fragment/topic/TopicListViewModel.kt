/*
 * Keeps the topic list, the disposable and loading subject shared with the fragment, and an
 * adapter built from itself; getTopic returns null outside 0 until size, e.g. index 3 of three
 * topics.
 */
package com.dorsario.fragment.topic

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

import com.dorsario.model.Topic

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject

class TopicListViewModel : ViewModel() {

    var data: List<Topic> = emptyList()
    lateinit var disposable: CompositeDisposable
    val loading = PublishSubject.create<Boolean>()

    var fragment: Fragment? = null
    val adapter = TopicListAdapter(this)

    fun getTopic(index: Int) : Topic? {
        return if (index < 0 || index >= data.size) null else data[index]
    }

}
