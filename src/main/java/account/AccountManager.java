package account;

import com.galvivo.user.UserProvider;

/**
 * The account in use; currentUser reads the user that UserProvider holds.
 */
public class AccountManager {

    private static final AccountManager instance = new AccountManager();

    public final CurrentUser currentUser = new CurrentUser();

    public static AccountManager getInstance() {
        return instance;
    }

    public static class CurrentUser {

        /** The signed-in user's id, or null when signed out. */
        public String getId() {
            UserProvider provider = UserProvider.getInstance();
            return provider.isLogin() ? String.valueOf(provider.getUser().getUser().getId()) : null;
        }
    }
}
