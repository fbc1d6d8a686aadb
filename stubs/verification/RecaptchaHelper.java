// Stand-in for the token service: no service is reached; a token is made from the request.
package verification;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.firebase.auth.FirebaseAuth;

public class RecaptchaHelper
{
    public final String app;
    public final FirebaseAuth auth;

    public RecaptchaHelper(String app, FirebaseAuth auth) {
        this.app = app;
        this.auth = auth;
    }

    public Task fetchToken(String tenant, Boolean forceRefresh, RecaptchaAction action) {
        return Tasks.forResult(app + ":" + tenant + ":" + action + ":" + forceRefresh);
    }
}
