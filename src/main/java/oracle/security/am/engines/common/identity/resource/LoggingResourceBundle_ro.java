/*
 * Supplies the Romanian text for identity-provider log messages as a ListResourceBundle, keyed by
 * message ids of the form OAMSSA-2xxxx, with each value a message pattern that carries positional
 * placeholders such as {0}. The Java resource-bundle machinery reads the table through
 * getContents. When this bundle is loaded through ResourceBundle.getBundle, its parent is the base
 * LoggingResourceBundle, so a key not listed here falls back to the base bundle. The static
 * helpers get and res share one cached bundle produced by getBundle. That bundle is resolved by
 * base name for the JVM's default locale, so it is this Romanian table only when the default
 * locale resolves to ro. Callers receive the raw pattern and must fill in the placeholders
 * themselves.
 */
package oracle.security.am.engines.common.identity.resource;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

import oracle.core.ojdl.logging.MessageIdKeyResourceBundle;

/**
 * Localization resource bundle for logs for ro locale.
 */

public class LoggingResourceBundle_ro extends ListResourceBundle
        implements MessageIdKeyResourceBundle {
    /**
     * Holds the bundle resolved on the first getBundle call and stays null until then. It is
     * private and is assigned only inside getBundle, and never set back to null. The locale picked
     * at that first call is therefore kept for every later get or res call, even if the default
     * locale changes afterwards.
     */
    private static ResourceBundle instance = null;
    
    /**
     * Gets the resource bundle for localized error log messages for this class.
     * 
     * @return ResourceBundle
     */
    public static final ResourceBundle getBundle() {
        // The null check makes resolution lazy: the first call pays for the bundle search, and
        // later calls return the cached reference without searching again.
        if (instance == null) {
            // Resolves by the base name, not by this class's own name, using the default locale.
            // For example, with a default locale of ro_RO the candidates run from
            // LoggingResourceBundle_ro_RO to LoggingResourceBundle_ro, which is this class, and
            // then to the base LoggingResourceBundle. If no bundle exists for the base name at
            // all, getBundle throws MissingResourceException before the assignment, so instance
            // stays null and the next call searches again.
            instance =
                    ResourceBundle.getBundle("oracle.security.am.engines.common.identity.resource.LoggingResourceBundle");
        }
        // Every static accessor in this class reads the bundle through this return, so all of them
        // see the same cached bundle.
        return instance;
    }

    /**
     * Retrieve the localized message for the given message key.
     * 
     * @param key message key
     *  
     * @return message string
     */
    public static String get(String key) {
        // getString searches the cached bundle and then its parents, and throws
        // MissingResourceException when no bundle in the chain has the key. A null key raises
        // NullPointerException instead. This table has no entry for OAMSSA-20010, so that lookup
        // succeeds only if a parent bundle supplies it. The result is the unformatted pattern:
        // get("OAMSSA-20003") returns text that still contains {0}, and substituting the argument
        // is left to the caller.
        return getBundle().getString(key);
    }

    /**
     * Retrieve the localized message for the given message key.
     * 
     * @param key message key
     *  
     * @return message string
     */
    public static String res(String key) {
        // Gives the same result and the same exceptions as get, because it only delegates to it.
        // The extra parentheses have no effect, and either name can be used.
        return (get(key));
    }
        
    
    /**
     * Gets id information.
     * 
     * @return Object[][] message key objects
     */    
    public Object[][] getContents() {
        // ListResourceBundle calls this the first time a key is looked up and copies the pairs
        // into its own lookup map. Changes made to the array after that point are therefore not
        // seen by lookups on this instance. Each row must be a two-element array holding a String
        // key followed by its value. A null key or value in the table makes that first load fail
        // with NullPointerException.
        return contents;
    } 
    
    static final Object[][] contents =
    {
    {"OAMSSA-20001", "Se ini\u0163ializeaz\u0103 Oracle User Identity Provider."},
    {"OAMSSA-20002", "Motorul de diagnosticare a fost ini\u0163ializat."},
    {"OAMSSA-20003", "Parametri ini\u0163iali: {0}."},
    {"OAMSSA-20004", "Se \u00eenregistreaz\u0103 colectoarele."},
    {"OAMSSA-20005", "Eroare la ini\u0163ializarea API-ului pt. utilizator/rol: {0}."},
    {"OAMSSA-20006", "Configura\u0163ia Identity Provider nu a fost g\u0103sit\u0103 pentru: {0}."},
    {"OAMSSA-20007", "Nu s-a putut stabili o conexiune la baza de date de utilizatori. Baza de date de utilizatori {0} cu initParams {1} nu a putut fi ini\u0163ializat\u0103, din cauza: {2}."},
    {"OAMSSA-20008", "Oracle User Identity Provider a fost ini\u0163ializat."},
    {"OAMSSA-20009", "Se returneaz\u0103 idStore: {0}."},
    {"OAMSSA-20011", "Utilizatorul nu a fost g\u0103sit: {0}: {1}."},
    {"OAMSSA-20012", "Eroare la preluarea atributelor utilizatorului {0}, din idstore {1}, excep\u0163ia fiind {2}"},
    {"OAMSSA-20013", "Se returneaz\u0103 cu valorile atributului: {0}."},
    {"OAMSSA-20014", "E\u015fec la preluarea utilizatorilor din idstore {0}, excep\u0163ia fiind {1}."},
    {"OAMSSA-20015", "Index ini\u0163ial nevalid: {0}."},
    {"OAMSSA-20016", "E\u015fec la preluarea utilizatorilor dup\u0103 atributul {0}, valoarea: {1}, din idstore {2}, cu excep\u0163ia {3}"},
    {"OAMSSA-20017", "E\u015fec la preluarea grupurilor {0}, din idstore {1}, excep\u0163ia fiind {2}"},
    {"OAMSSA-20018", "Grupurile nu au fost g\u0103site: {0}."},
    {"OAMSSA-20019", "E\u015fec la g\u0103sirea grupurilor pt. utilizatorul {0}, pt. idstore {1}, excep\u0163ia fiind {2}"},
    {"OAMSSA-20020", "E\u015fec la crearea grupului {0} pt. idstore {1}, excep\u0163ia fiind {2}."},
    {"OAMSSA-20021", "E\u015fec la asignarea utilizatorului {0} la grupul {1}, pt. idstore {2}, excep\u0163ia fiind {3}"},
    {"OAMSSA-20022", "E\u015fec la preluarea principalului {0} pt. idstore {1}, excep\u0163ia fiind {2}."},
    {"OAMSSA-20023", "E\u015fec de autentificare pt. utilizatorul {0}, pt. idstore {1}, excep\u0163ia fiind {2}, iar mesajul de eroare principal fiind {3}"},
    {"OAMSSA-20024", "Grupul {0} din idstore {1} nu a putut fi eliminat, excep\u0163ia fiind {2}."},
    {"OAMSSA-20025", "E\u015fec la crearea utilizatorului {0}, \u00een idstore {1}, excep\u0163ia fiind {2}."},
    {"OAMSSA-20026", "E\u015fec la distrugerea \u00eenregistr\u0103rii pt. utilizatorul {0} din idstore {1}, excep\u0163ia fiind {2}."},
    {"OAMSSA-20027", "E\u015fec la preluarea utilizatorului {0} din idstore {1}, excep\u0163ia fiind {2}."},
    {"OAMSSA-20028", "E\u015fec la preluarea ECID: {0}."},
    {"OAMSSA-20029", "ldapProviderStr este nul. A\u015fadar se prestabile\u015fte la OID."},
    {"OAMSSA-20030", "A fost specificat un furnizor LDAP nevalid: {0}; furnizori accepta\u0163i: {1} pt. platforma {2}."},
    {"OAMSSA-20031", "Au fost specifica\u0163i parametri de ini\u0163ializare nevalizi."},
    {"OAMSSA-20032", "Mediatorul de construire a fost finalizat."},
    {"OAMSSA-20033", "Nu s-a putut \u00eenregistra IdentityProviderDiagnosticConfigMediator: {0}."},
    {"OAMSSA-20034", "Nu s-au putut jurnaliza metricile: {0} \u015fi {1}."},
    {"OAMSSA-20035", "Nu s-a putut jurnaliza evenimentul dinamic pentru: {0}."},
    {"OAMSSA-20036", "Nu s-a putut jurnaliza evenimentul fazei dinamice pentru: {0}."},
    {"OAMSSA-20037", "Nu s-a putut verifica dac\u0103 utilizatorul {0} este asignat la grupul {1} pt. idstore {2}, excep\u0163ia fiind {3}."},
    {"OAMSSA-20038", "E\u015fec la testarea conexiunii pentru: {0}."},
    {"OAMSSA-20039", "E\u015fec la reini\u0163ializarea User Identity Provider: {0}."},
    {"OAMSSA-20040", "Nu s-a putut modifica atributul utilizatorului {0}; atributul este {1}, valoarea este {2}, pt. idstore {3}, excep\u0163ia fiind {4}."},
    {"OAMSSA-20041", "E\u015fec la preluarea map\u0103rilor de roluri pt. idstore {0}."},
    {"OAMSSA-20042", "Eroare la preluarea parametrilor ini\u0163iali: {0}."},
    {"OAMSSA-20043", "Eroare la validarea URL-ului \u015fi acredit\u0103rilor LDAP: {0}."},
    {"OAMSSA-20044", "E\u015fec la validarea bazei de c\u0103utare a utilizatorilor: {0}."},
    {"OAMSSA-20045", "E\u015fec la validarea bazei de c\u0103utare a grupurilor: {0}."},
    {"OAMSSA-20046", "Baza de c\u0103utare a grupurilor nu a fost g\u0103sit\u0103 sau are 0 elemente ori administratorul de securitate a rolurilor este nevalid."},
    {"OAMSSA-20047", "Nu a fost g\u0103sit\u0103 nicio intrare \u00een baza de c\u0103utare a utilizatorilor: {0} cu atributul: {1}."},
    {"OAMSSA-20048", "Atribut nume de utilizator nevalid: {0}."},
    {"OAMSSA-20049", "Numele abonatului: {0}: nu are nicio intrare."},
    {"OAMSSA-20050", "Numele abonatului nu a fost g\u0103sit sau are 0 elemente."},
    {"OAMSSA-20051", "E\u015fec la testarea conexiunii: {0}"},
    {"OAMSSA-20052", "Autentificarea a e\u015fuat, deoarece utilizatorul este blocat \u00een LDAP."},
    {"OAMSSA-20053", "E\u015fec la asocierea parametrilor: {0}"},
    {"OAMSSA-20054", "Administrator de securitate roluri nevalid: {0}"},
    {"OAMSSA-20055", "E\u015fec la \u00eenchiderea IdentityProvider: {0}"},
    {"OAMSSA-20056", "Nume canonic nevalid: {0}"},
    {"OAMSSA-20057", "Nr. nevalid de elemente \u00een numele canonic: {0}"},
    {"OAMSSA-20058", "Lipsesc rolurile admin din map\u0103rile rolurilor: {0}"},
    {"OAMSSA-20059", "Tip ID nevalid \u00een numele canonic: {0}"},
    {"OAMSSA-20060", "Lipsesc utilizatorii admin din map\u0103rile rolurilor: {0}"},
    {"OAMSSA-20061", "Lipse\u015fte ID-ul din numele canonic: {0}"},
    {"OAMSSA-20062", "A survenit o excep\u0163ie la preluarea numelui canonic:"},
    {"OAMSSA-20063", "Lipsesc rolurile/utilizatorii admin pentru stocarea \u00een sistem"},
    {"OAMSSA-20064", "E\u015fec la preluarea utilizatorilor cu \u015firul de c\u0103utare {0}, idstore {1}, excep\u0163ia fiind {2}"},
    {"OAMSSA-20065", "E\u015fec la localizarea utilizatorului: {0}"},
    {"OAMSSA-20066", "E\u015fec la preluarea de utilizatori utiliz\u00e2nd \u015firul de c\u0103utare: {0}."},
    {"OAMSSA-20067", "E\u015fec la preluarea de utilizatori utiliz\u00e2nd \u015firul de c\u0103utare: {0}."},
    {"OAMSSA-20068", "E\u015fec la preluarea de utilizatori utiliz\u00e2nd \u015firul de c\u0103utare: {0}."},
    {"OAMSSA-20069", "E\u015fec la g\u0103sirea utilizatorului cu filtrul de c\u0103utare {0} \u015fi argumentele: {1}, pt. idstore {2}, excep\u0163ia fiind {3}"},
    {"OAMSSA-20070", "E\u015fec la g\u0103sirea utilizatorului cu baza de c\u0103utare {0}, filtrul: {1} \u015fi argumentele: {2}, pt. idstore {3}, excep\u0163ia fiind {4}"},
    {"OAMSSA-20071", "Utilizatorul {0} s-a autentificat cu succes - Avertisment {1} pentru parol\u0103"},
    {"OAMSSA-20072", "Autentificarea a e\u015fuat deoarece parola a expirat."},
    {"OAMSSA-20073", "Obiectul principal nu poate fi serializat; apelul getGroups va avea ca rezultat un apel LDAP suplimentar"},
    {"OAMSSA-20074", "Utilizatorul este dezactivat"},
    {"OAMSSA-20075", "Eroare \u00een regula pt. lungimea minim\u0103 a parolei"},
    {"OAMSSA-20076", "Parola nu are num\u0103rul minim obligatoriu de cifre"},
    {"OAMSSA-20077", "Parola utilizatorului este nul\u0103"},
    {"OAMSSA-20078", "Exist\u0103 aceea\u015fi parol\u0103 \u00een istoricul de parole al utilizatorului"},
    {"OAMSSA-20079", "Parola este ilegal\u0103 \u015fi nu poate fi utilizat\u0103"},
    {"OAMSSA-20080", "Contul de utilizator este inactiv"},
    {"OAMSSA-20082", "Parola utilizatorului a expirat"},
    {"OAMSSA-20083", "Parola utilizatorului are avertisment de expirare"},
    {"OAMSSA-20084", "E\u015fec la schimbarea parolei pt. utilizatorul {0}, din idstore {1}, excep\u0163ia fiind {2}"},
    {"OAMSSA-20085", "E\u015fec la schimbarea atributului cu mai multe valori pt. utilizatorul {0}, idstore {1}, excep\u0163ia fiind {2}"},
    {"OAMSSA-20086", "E\u015fec la g\u0103sirea utilizatorului prin intermediul unui atribut specific: atributul era {0} \u015fi valoarea era: {1}"},
    {"OAMSSA-20087", "Contul de utilizator a expirat"},
    {"OAMSSA-20088", "Avertisment de conectare de gra\u0163ie pentru utilizator"},
    {"OAMSSA-20089", "Avertisment de schimbare obligatorie a parolei utilizatorului"},
    {"OAMSSA-20090", "Contul cu parola utilizatorului este blocat de la aceast\u0103 adres\u0103 IP"},
    {"OAMSSA-20091", "Neconcordan\u0163\u0103 configura\u0163ie port LDAP \u00eenglobat. Portul {0} este definit pt. utilizare, dar acest port este dezactivat."},
    {"OAMSSA-20092", "Nu s-a putut modifica atributul utilizatorului: {0}, atribute: {1}, pt. idstore {2}, cu excep\u0163ia {3}."},
    {"OAMSSA-20093", "Nu s-a putut ini\u0163ializa furnizorul opss pt. mediul dat cu parametrii {0} din cauza excep\u0163iei {1}"},
    {"OAMSSA-20094", "Se actualizeaz\u0103 BD ldap \u00eenglobat\u0103 {0} la OPSS cu valorile {1}"},
    {"OAMSSA-20095", "BD ldap \u00eenglobat\u0103 {0} a fost actualizat\u0103 cu succes la OPSS"},
    {"OAMSSA-20096", "A survenit o excep\u0163ie la preluarea platformei serverului din JRF {0}"},
    {"OAMSSA-20097", "Utilizatorul {0} din idstore {1} a fost autentificat cu succes"},
    {"OAMSSA-20098", "Parola pt. utilizatorul {0} din idstore {1} a fost schimbat\u0103 cu succes"},
    {"OAMSSA-20099", "Eroare GetUser pt. utilizatorul cu numele de utilizator {0}, \u00een furnizorul {1} cu urm\u0103rirea stivei de excep\u0163ii {2}"},
    {"OAMSSA-20100", "Utilizatorul {0} a fost g\u0103sit cu succes \u00een idstore {1}"},
    {"OAMSSA-20101", "Niciun utilizator valid pt. condi\u0163ia: atribut {0} \u015fi valoare {1} din idstore {2}"},
    {"OAMSSA-20102", "E\u015fec la g\u0103sirea utilizatorului cu atributul: {0} \u015fi valoarea: {1}, pt. idstore {2}, excep\u0163ia fiind {3}"},
    {"OAMSSA-20103", "Utilizatorul {0} a fost modificat cu succes \u00een idstore {1}"},
    {"OAMSSA-20104", "Utilizatori pt. condi\u0163ia: atributul {0} \u015fi valoarea {1} din idstore {2} au fost g\u0103site cu succes"},
    {"OAMSSA-20105", "Preluarea atributelor \u015fi valorilor pt. utilizatorul {0} cu atributele {1} din idstore {2} a reu\u015fit"},
    {"OAMSSA-20106", "Eroare de preluare a listei de utilizatori pt. utilizatorul {0} din idstore {1}"},
    {"OAMSSA-20107", "Preluarea utilizatorilor pt. utilizatorul {0} din idstore {1} a reu\u015fit"},
    {"OAMSSA-20108", "Preluarea listei de utilizatori pt. utilizatorul {0} din idstore {1} a reu\u015fit"},
    {"OAMSSA-20109", "Crearea grupului {0} \u00een idstore {1} a reu\u015fit"},
    {"OAMSSA-20110", "Eliminarea grupului {0} din idstore {1} a reu\u015fit"},
    {"OAMSSA-20111", "Asignarea utilizatorului {0} la grupul {1} din idstore {2} a reu\u015fit"},
    {"OAMSSA-20112", "Asignarea grupului {0} la utilizatorul {1} din idstore {2} a reu\u015fit"},
    {"OAMSSA-20113", "Testarea asign\u0103rii utilizatorului {0} la grupul {1} din idstore {2} a reu\u015fit"},
    {"OAMSSA-20114", "Preluarea grupurilor {0} din idstore {1} a reu\u015fit"},
    {"OAMSSA-20115", "Preluarea rolurilor pt. rolul {0} din idstore {1} a reu\u015fit"},
    {"OAMSSA-20116", "Preluarea listei de roluri pt. rolul {0} din idstore {1} a reu\u015fit"},
    {"OAMSSA-20117", "Preluarea grupurilor pt. utilizatorul {0} din idstore {1} a reu\u015fit"},
    {"OAMSSA-20118", "Preluarea listei de informa\u0163ii despre grup pt. utilizatorul {0} din idstore {1} a reu\u015fit"},
    {"OAMSSA-20119", "E\u015fec la preluarea listei de informa\u0163ii despre grup pt. utilizatorul {0} din idstore {1}"},
    {"OAMSSA-20120", "Index ini\u0163ial nevalid: {0}"},
    {"OAMSSA-20121", "E\u015fec la preluarea listei de roluri pt. numele de rol {0} din idstore {1}"},
    {"OAMSSA-20122", "E\u015fec la compararea utilizatorului cu atributul specific pt. utilizatorul cu numele distinct {0}, atributul {1}, idstore {2}, cu excep\u0163ia {3}"},
    {"OAMSSA-20123", "Compararea cu atributul utilizatorului a reu\u015fit pt. utilizatorul cu numele distinct {0}, atributul {1} \u015fi idstore {2}"},
    {"OAMSSA-20124", "Crearea utilizatorului {0} \u00een idstore {1} a reu\u015fit"},
    {"OAMSSA-20125", "Excep\u0163ie la \u00eencercarea de actualizare a objectclass pt. oamuser {0} din idstore {1} cu objectclasses {2} cu excep\u0163ia {3}"},
    {"OAMSSA-20126", "Reu\u015fit\u0103 la ad\u0103ugarea objectclass pt. utilizatorul {0} din idstore {1} cu objectclasses {2}"},
    {"OAMSSA-20127", "Nu se adaug\u0103 objectclass utilizatorului {0}, deoarece a fost ad\u0103ugat\u0103 deja"},
    {"OAMSSA-20128", "Se adaug\u0103 objectclass utilizatorului {0} \u00een idstore {1}, deoarece nu a fost ad\u0103ugat\u0103 deja"},
    {"OAMSSA-20129", "Aceast\u0103 metod\u0103 urmeaz\u0103 s\u0103 returneze {0}"},
    {"OAMSSA-20130", "userIDAttribute = {0} \u015fi userIDAttributeValue = {1}"},
    {"OAMSSA-20131", "Parola utilizatorului nu respect\u0103 standardele de calitate setate de Directory"},
    {"OAMSSA-20132", "Parola utilizatorului are o anumit\u0103 vechime minim\u0103 pt. a putea fi schimbat\u0103"},
    {"OAMSSA-20133", "Parola utilizatorului nu a putut fi schimbat\u0103, deoarece acest lucru nu este permis"},
    {"OAMSSA-20134", "Utilizatorul trebuie s\u0103 introduc\u0103 vechea parol\u0103 pt. ca opera\u0163ia de schimbare a parolei s\u0103 func\u0163ioneze"},
    {"OAMSSA-20135", "Eroare la preluarea detaliilor clientului"},
    {"OAMSSA-20136", "Utilizatorul {0} din idstore {1} are un cod de eroare la autentificare cu avertisment, {2}"},
    {"OAMSSA-20137", "C\u0103utarea entit\u0103\u0163ii a reu\u015fit pt. entityName: {0}, Searchbase {1}, searchFilter {2}, valueList {3}, scope {4}, returnAttr {5} cu returnEntities {6}"},
    {"OAMSSA-20138", "C\u0103utarea entit\u0103\u0163ii a e\u015fuat pt. entityName: {0}, Searchbase {1}, searchFilter {2}, valueList {3}, scope {4}, returnAttr {5} cu excep\u0163ia {6}"},
    {"OAMSSA-20139", "Modificarea entit\u0103\u0163ii a reu\u015fit pt. entityName: {0}, entityid {1} \u015fi atributele de modificare {2}"},
    {"OAMSSA-20140", "Modificarea entit\u0103\u0163ii a e\u015fuat pt. entityName: {0}, entityid {1} \u015fi atributele de modificare {2} cu excep\u0163ia {3}"},
    {"OAMSSA-20141", "A survenit un e\u015fec de autentificare pt. utilizatorul {0}; acest utilizator nu este unic \u00een idstore {1} cu excep\u0163ia {2} "},
    {"OAMSSA-20142", "A survenit un e\u015fec de autentificare pt. utilizatorul {0}; acest utilizator nu a fost g\u0103sit \u00een idstore {1} cu excep\u0163ia {2}"},
    {"OAMSSA-20143", "E\u015fec de autentificare, din cauz\u0103 c\u0103 opera\u0163ia nu este acceptat\u0103 pt. utilizatorul {0} din idstore {1} cu excep\u0163ia {2}"},
    {"OAMSSA-20144", "Avertisment la autentificare pt. utilizatorul: {0}, pt. idstore {1} cu excep\u0163ia {2} \u015fi avertismentul {3}"},
    {"OAMSSA-20145", "\u00cenaintea \u00eenchiderii setului de rezultate, sr = {0}"},
    {"OAMSSA-20146", "Dup\u0103 \u00eenchiderea setului de rezultate, sr = {0}"},
    {"OAMSSA-20147", "Parametrul de intrare idstore {0}, dn {1} sau id {2} con\u0163ine delimitatorul configurat {3}. "},
    {"OAMSSA-20148", "\u015eirul de c\u0103utare pt. filtrare, utilizat pt. a g\u0103si utilizatori, este {0}."},
    {"OAMSSA-20149", "Numele de utilizator este nul sau gol la getUser pt. idstore {0}"}

    } ;

 }
