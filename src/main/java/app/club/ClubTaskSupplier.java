/*
 * Defers a club repository call until invoke runs, for callers that expect a Kotlin Function0.
 * invoke returns whatever the async repository method returns: kind 0 adds the club, and any other
 * kind passes the club's toEntity() result to setAsDefaultClubAsync.
 */
package app.club;

import com.albelix.config.repository.ClubRepository;

import kotlin.jvm.functions.Function0;

import model.Club;

public final class ClubTaskSupplier implements Function0 {
   public final Club club;
   public final int kind;

   public ClubTaskSupplier(Club club, int kind) {
      this.kind = kind;
      this.club = club;
   }

   @Override
   public final Object invoke() {
      // Kind 0 adds the club; any other kind stores it as the default club.
      switch (this.kind) {
         case 0:
            return ClubRepository.Companion.getInstance().addClubAsync(this.club);
         default:
            return ClubRepository.Companion.getInstance().setAsDefaultClubAsync(this.club.toEntity());
      }
   }
}
