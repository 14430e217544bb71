package app.club;

import androidx.compose.foundation.ScrollState;

import com.albelix.config.repository.ClubRepository;
import com.albelix.mfFavourite.repository.FavouriteRepository;

import kotlin.jvm.functions.Function0;

/**
 * Defers an id-based lookup until invoke runs; kind 1 builds a ScrollState from the id instead of
 * querying a repository.
 */
public final class IdLookupSupplier implements Function0 {
   public final int id;
   public final int kind;

   public IdLookupSupplier(int id, int kind) {
      this.kind = kind;
      this.id = id;
   }

   @Override
   public final Object invoke() {
      // The kind selects which lookup is run for the id.
      switch (this.kind) {
         case 0:
            return ClubRepository.Companion.getInstance().getByIdAsync(this.id);
         case 1:
            return new ScrollState(this.id);
         default:
            return FavouriteRepository.Companion.getInstance().getByTypeAsync(this.id);
      }
   }
}
