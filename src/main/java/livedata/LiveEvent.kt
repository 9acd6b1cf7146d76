package livedata

import androidx.lifecycle.MutableLiveData

/** A LiveData of events that every observer receives. */
class LiveEvent<T> : MutableLiveData<T>()
