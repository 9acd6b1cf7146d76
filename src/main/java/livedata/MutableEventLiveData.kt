package livedata

import androidx.lifecycle.MutableLiveData

/** A LiveData of one-off events. */
class MutableEventLiveData<T> : MutableLiveData<T>()
