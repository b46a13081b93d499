/*
 * Creates one instance of l on the first call, applies e and a to it and passes each adapter with
 * its target class through c; every call returns the result of d. Date, Subject, Body,
 * RequestFactory.Options and Challenge.Outcome get adapters, and Subject and Body also get their
 * instance creators. getGson is synchronized, so the null check and setup run once even under
 * concurrent first calls.
 */
package brarovik.adapter;

import java.util.Date;

import brarovik.auth3.Challenge;
import brarovik.auth3.RequestFactory;
import com.google.gson.Gson;
import brarovik.jq.l;
import brarovik.model.Body;
import brarovik.model.Subject;

public final class GsonProvider {
    public static l builder;

    public static synchronized Gson getGson() {
        if (builder == null) {
            builder = new l().e();
            builder.a();
            // Each class is passed one reading and one writing adapter, and Subject and Body also
            // get a creator.
            builder.c(Date.class, new DateDeserializer());
            builder.c(Date.class, new DateSerializer());
            builder.c(Subject.class, new ElementAdapter());
            builder.c(Subject.class, new ToStringSerializer());
            builder.c(Subject.class, new EmptyNodeCreator());
            builder.c(Body.class, new EncryptedNodeAdapter());
            builder.c(Body.class, new DocumentSerializer());
            builder.c(Body.class, new ArrayNodeCreator());
            builder.c(RequestFactory.Options.class, new StatusSerializer());
            builder.c(Challenge.Outcome.class, new ToggleSerializer());
        }
        return builder.d();
    }
}
