package quadano.db.utils.obzerv;

/**
 * Takes a picked language.
 */
public interface LangObserver {

    void loadLanguage(String language);
}
