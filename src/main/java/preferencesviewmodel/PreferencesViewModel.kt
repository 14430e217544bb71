package preferencesviewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import preferencesdata.PreferencesRepository
import profileitems.ProfileItem

/** Holds the preferences entries the screen lists; they are read once, when the model is made. */
class PreferencesViewModel(private val repository: PreferencesRepository) : ViewModel() {

    private val _preferences = MutableLiveData<List<ProfileItem>>()
    val preferences: LiveData<List<ProfileItem>> = _preferences

    init {
        loadPreferences()
    }

    fun loadPreferences() {
        _preferences.value = repository.getPreferences()
    }
}
