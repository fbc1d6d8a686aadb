/*
 * Checks a MultiHolder used as a task continuation. When the earlier task failed asking for a
 * token, it fetches one through the FirebaseAuth's token helper and runs the next continuation,
 * and it fetches again with a forced refresh when that continuation reports an invalid token. The
 * failure kind is read from the start of the exception message. Tokens come back as
 * app:tenant:action:forceRefresh, so the tokens list shows each fetch and whether it forced a
 * refresh.
 */
package app.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import verification.RecaptchaHelper;

@RunWith(RobolectricTestRunner.class)
public class TokenRetryTest
{
    private final RecaptchaAction action = new RecaptchaAction("signIn");
    private final FirebaseAuth auth = new FirebaseAuth("app");
    private final ArrayList tokens = new ArrayList();

    /** Keeps each token it is run on and fails with the given exceptions in turn, then succeeds. */
    private MultiHolder retry(Exception... failures) {
        // On its k-th run, next fails with failures[k-1] while k is at most failures.length and
        // succeeds afterwards; with one failure, the first run fails and the second gives "signed
        // in".
        Continuation next = task -> {
            tokens.add(task.getResult());
            return tokens.size() <= failures.length ? Tasks.forException(failures[tokens.size() - 1]) : Tasks.forResult("signed in");
        };
        return new MultiHolder(action, auth, "tenant", next, 9);
    }

    /** Continuations run on the main thread's looper, so it is run until they are done. */
    private static Task done(Task task) {
        // Idling the main looper runs the queued continuations, so the task is finished when it is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return task;
    }

    private static Task missingToken() {
        return Tasks.forException(new Exception("MISSING_TOKEN"));
    }

    @Test
    public void missingTokenIsFetchedAndAnInvalidOneRefreshedOnce() {
        MultiHolder holder = retry(new Exception("INVALID_TOKEN"));
        assertEquals("signed in", done(missingToken().continueWithTask(holder)).getResult());
        // The first fetch does not force a refresh, and the retry after INVALID_TOKEN does,
        // exactly once.
        assertEquals(Arrays.asList("app:tenant:signIn:false", "app:tenant:signIn:true"), tokens);
        RecaptchaHelper helper = auth.o();
        done(missingToken().continueWithTask(holder));
        // The helper made on first need is kept on auth and reused by the next run.
        assertSame(helper, auth.o());
    }

    @Test
    public void otherFailuresOfNextAreNotRetried() {
        Exception denied = new Exception("denied");
        // A failure that is not about tokens is returned as it is, after a single fetch.
        assertSame(denied, done(missingToken().continueWithTask(retry(denied))).getException());
        assertEquals(1, tokens.size());
    }

    @Test
    public void successPassesOnAndOtherFailuresComeBack() {
        MultiHolder holder = retry();
        assertEquals("ok", ((Task) holder.then(Tasks.forResult("ok"))).getResult());
        Exception other = new Exception("other");
        assertSame(other, ((Task) holder.then(Tasks.forException(other))).getException());
        // Neither a success nor an unrelated failure fetches a token, so no helper is ever
        // created.
        assertNull(auth.o());
    }
}
