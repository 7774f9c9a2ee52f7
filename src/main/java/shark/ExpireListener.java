/*
 * A Dispatcher action that, when the dispatcher calls onTimeout, marks every entry in the owning
 * RequestTracker as expired. It holds the requests lock throughout, so this does not run at the
 * same time as that tracker's synchronized adds or removals.
 */
package shark;

import java.util.Iterator;
import java.util.Map;

final class ExpireListener implements Dispatcher.Action {
   final RequestTracker owner;

   ExpireListener(RequestTracker owner) {
      this.owner = owner;
   }

   @Override
   public final void onTimeout() {
      synchronized(this.owner.requests) {
         if(this.owner.requests.size() > 0) {
            Iterator<Map.Entry<Integer, RequestTracker.RequestEntry>> iterator = this.owner.requests.asMap().entrySet().iterator();

            while(iterator.hasNext()) {
               Map.Entry<Integer, RequestTracker.RequestEntry> entry = iterator.next();
               entry.getValue().expired = true;
            }
         }

      }
   }
}
