/*
 * Defines a callback for session-aware components: each reports whether it is active and which of
 * three sources it belongs to, and receives session details. SessionDetails is an immutable value
 * with one non-null session id; equality, hash and string form use only that id, and withSessionId
 * and copy return new instances instead of changing one.
 */
package brarovik.session2;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SessionCallback
{
    boolean isActive();

    @NotNull SessionSource getSource();

    void setDetails(@NotNull SessionDetails details);

    enum SessionSource
    {
        CRASHLYTICS,
        PERFORMANCE,
        MATT_SAYS_HI;

        /**
         * Builds a new array on each call in declaration order, so a caller that changes it cannot
         * affect later calls.
         */
        public static final SessionSource[] all()
        {
            return new SessionSource[]{
                    CRASHLYTICS,
                    PERFORMANCE,
                    MATT_SAYS_HI
            };
        }
    }

    final class SessionDetails
    {
        public SessionDetails(@NotNull String sessionId)
        {
            // Rejects a null sessionId, so every instance holds a non-null id.
            Intrinsics.checkNotNullParameter(sessionId, "sessionId");
            this.sessionId = sessionId;
        }

        // Bit 1 of the mask keeps the current session id instead of the given one
        public static SessionDetails copy(SessionDetails sessionDetails, String sessionId, int mask, Object unused) {
            // Example: mask 1 keeps the old id; mask 0 takes the given sessionId, which then must
            // not be null. The last argument is ignored.
            return sessionDetails.withSessionId((mask & 1) != 0 ? sessionDetails.sessionId : sessionId);
        }

        @NotNull
        public final String getSessionId()
        {
            return sessionId;
        }

        @NotNull
        public final SessionDetails withSessionId(@NotNull String sessionId)
        {
            Intrinsics.checkNotNullParameter(sessionId, "sessionId");
            return new SessionDetails(sessionId);
        }

        @NotNull
        public final String getSessionKey()
        {
            // Returns the same string as getSessionId; no separate key is derived.
            return sessionId;
        }

        @NotNull
        public final String sessionId;

        @Override
        public boolean equals(@Nullable Object other)
        {
            if (this == other) {
                return true;
            }
            if (!(other instanceof SessionDetails)) {
                return false;
            }
            final SessionDetails details = (SessionDetails)other;
            // Equal exactly when the ids are equal; the class is final, so instanceof cannot match
            // a subclass.
            return Intrinsics.areEqual(this.sessionId, details.sessionId);
        }

        @Override
        public int hashCode()
        {
            // Matches equals because both use only sessionId, which is never null.
            return sessionId.hashCode();
        }

        @Override
        @NotNull
        public String toString()
        {
            return "SessionDetails(sessionId=" + sessionId + ")";
        }

    }
}
