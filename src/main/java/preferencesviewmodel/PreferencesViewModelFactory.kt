/*
 * Builds the PreferencesViewModel for a ViewModelProvider and hands it the repository that the
 * model reads its entries from.
 */
package preferencesviewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import preferencesdata.PreferencesRepository

/** Makes the PreferencesViewModel on the given repository. */
class PreferencesViewModelFactory(
    private val repository: PreferencesRepository,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This passes when the requested class is PreferencesViewModel or a supertype of it, such
        // as ViewModel. Any other class throws.
        if (modelClass.isAssignableFrom(PreferencesViewModel::class.java)) {
            return PreferencesViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class ${modelClass.name}")
    }
}
