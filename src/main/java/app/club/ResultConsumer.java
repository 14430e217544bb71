/*
 * Takes an asynchronous result and acts on the target given at construction, with kind choosing
 * how target and value are cast. Kind 0 puts requestCode into the session's preferences editor and
 * does not use the value. Any other kind posts a ConversationUpdateTask to the UI thread through
 * the fragment.
 */
package app.club;

import com.albelix.personalComm.ConversationUpdateTask;
import com.albelix.personalComm.PersonalCommFragment;

import java.util.function.Consumer;

import app.chat.ConversationEntity;
import app.storage.InsertResult;

public final class ResultConsumer implements Consumer {
   public final int requestCode;
   public final Object target;
   public final int kind;

   public ResultConsumer(int requestCode, int kind, Object target) {
      this.kind = kind;
      this.target = target;
      this.requestCode = requestCode;
   }

   @Override
   public final void accept(Object value) {
      switch (this.kind) {
         case 0:
            AppSession session = (AppSession)this.target;
            InsertResult result = (InsertResult)value;
            session.getEditor().putInt("SHARED_PREFERENCE_PC_DELETE_MESSAGE_REQUEST", this.requestCode);
            break;
         default:
            PersonalCommFragment fragment = (PersonalCommFragment)this.target;
            ConversationEntity conversation = (ConversationEntity)value;
            // Nothing is posted when f() returns null or the conversation is null.
            if (fragment.f() != null && conversation != null) {
               fragment.f().runOnUiThread(new ConversationUpdateTask(fragment, this.requestCode, conversation, 0));
            }
      }
   }
}
