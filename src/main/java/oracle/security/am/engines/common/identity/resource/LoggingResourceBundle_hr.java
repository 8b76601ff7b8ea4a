/*
 * Supplies Croatian text for the OAMSSA-20xxx log messages of the identity provider code, as a
 * ListResourceBundle whose getContents hands back a static table of key and message pairs. Java's
 * ResourceBundle lookup creates the class through its no-argument constructor and reads the table
 * once to answer getString calls for the hr locale. The static getBundle, get and res helpers form
 * a separate path: they cache whatever bundle the base name resolves to for the default locale, so
 * they return Croatian text only when that lookup picks this class. Many messages carry numbered
 * placeholders that callers fill with arguments.
 */
package oracle.security.am.engines.common.identity.resource;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

import oracle.core.ojdl.logging.MessageIdKeyResourceBundle;

/**
 * These are the messages for a series of common loggers.
 * Each message is assigned a unique id of the form:
 *
 *      OAMSSA-20xxx
 *
 */
public class LoggingResourceBundle_hr extends ListResourceBundle implements MessageIdKeyResourceBundle {
    /**
     * Holds the bundle found by the first getBundle call; it stays null until then and is reused
     * for every later call, so a change of default locale after that first call has no effect on
     * what get or res return.
     */
    private static ResourceBundle instance;

    /**
     * ResourceBundle.getBundle builds bundle classes by reflection, which needs this public
     * no-argument constructor; the table is static, so there is no per-instance state to set up
     * here.
     */
    public LoggingResourceBundle_hr() {
    }

    /**
     * Resolves the base name, without the _hr suffix, so the standard candidate search runs: for a
     * default locale of hr_HR it tries an hr_HR bundle, then this hr class, then the base bundle,
     * and chains the more general bundles as parents. The result is cached, so the lookup cost,
     * and any MissingResourceException when no bundle for the name exists at all, arise only on
     * the first successful call.
     */
    public static final ResourceBundle getBundle() {
        // The null test is the only guard; a failed lookup throws before instance is assigned, so
        // the next call simply tries the lookup again.
        if (instance == null)
            instance = ResourceBundle.getBundle("oracle.security.am.engines.common.identity.resource.LoggingResourceBundle");
        // Every call after the first returns this same object, so all callers share one bundle and
        // its parent chain.
        return instance;
    }
    /**
     * Returns the raw message text for one key of the cached bundle, unformatted, so placeholders
     * such as {0} remain in the string for the caller to fill. A key found in neither the resolved
     * bundle nor its parents makes getString throw MissingResourceException, and a null key throws
     * NullPointerException; this table has no OAMSSA-20010 or OAMSSA-20081, so those resolve only
     * if a parent bundle defines them.
     */
    public static String get(String key) {
        return getBundle().getString(key);
    }
    /**
     * Another name for get, with the same result and the same exceptions; it adds no formatting,
     * default text or fallback of its own.
     */
    public static String res(String key) {
        return get(key);
    }

    /**
     * ListResourceBundle calls this lazily, on the first lookup through an instance, and copies
     * the pairs into its own key map; each row must hold a non-null String key first and a
     * non-null value second, or that load throws, and if a key appeared twice the later row would
     * replace the earlier one.
     */
    @Override
    public Object[][] getContents() {
        // The shared static array itself is returned, not a copy, so every instance reads the same
        // rows, and a change to them would show up in any instance that has not yet built its key
        // map.
        return contents;
    }

    /**
     * Maps each message id to its Croatian text; the ids are unique and run from OAMSSA-20001 to
     * OAMSSA-20147 with 20010 and 20081 absent. Placeholders use MessageFormat numbering from {0},
     * reaching {4} in OAMSSA-20040 and 20070 and {6} in 20137 and 20138, so a caller needs that
     * many arguments for every slot to be filled. No text contains an apostrophe, which
     * MessageFormat would treat as a quote. Some ids share identical text, such as 20015 with
     * 20120 and 20066 through 20068, yet stay separate keys.
     */
    static final Object[][] contents =
    {
        {"OAMSSA-20001", "Pokretanje Oracle davatelja usluga identiteta korisnika." },
        {"OAMSSA-20002", "Pokrenut je dijagnosti\u010dki program." },
        {"OAMSSA-20003", "Po\u010detni parametri: {0}." },
        {"OAMSSA-20004", "U tijeku je registracija prikupljanja." },
        {"OAMSSA-20005", "Do\u0161lo je do pogre\u0161ke prilikom pokretanja API-ja za korisnika/ulogu: {0}." },
        {"OAMSSA-20006", "Nije prona\u0111ena konfiguracija davatelja usluga identiteta za: {0}." },
        {"OAMSSA-20007", "Ne mo\u017ee se povezati s korisni\u010dkim spremi\u0161tem. Korisni\u010dko spremi\u0161te {0} s po\u010detnim parametrima {1} ne mo\u017ee se pokrenuti zbog {2}."},
        {"OAMSSA-20008", "Pokrenut Oracle davatelj usluga identiteta korisnika."},
        {"OAMSSA-20009", "Vra\u0107a se idStore: {0}."},
        {"OAMSSA-20011", "Korisnik nije prona\u0111en: {0}: {1}."},
        {"OAMSSA-20012", "Do\u0161lo je do iznimke kod dohvata atributa korisnika za korisnika: {0} idstore {1} uz iznimku {2}" },
        {"OAMSSA-20013", "Povrat uz vrijednosti atributa: {0}."},
        {"OAMSSA-20014", "Nije uspio dohvat korisnika za idstore {0} uz iznimku {1}."},
        {"OAMSSA-20015", "Po\u010detni indeks nije valjan: {0}." },
        {"OAMSSA-20016", "Nije uspio dohvat korisnika prema atributu: {0}, vrijednost: {1} za idstore {2} uz iznimku {3}" },
        {"OAMSSA-20017", "Nije uspio dohvat grupa: {0} za idstore {1} uz iznimku {2}." },
        {"OAMSSA-20018", "Grupe nisu prona\u0111ene: {0}." },
        {"OAMSSA-20019", "Nisu prona\u0111ene grupe za korisnika: {0} za idstore {1} uz iznimku {2}."},
        {"OAMSSA-20020", "Nije uspjelo stvaranje grupe: {0}: za idstore {1} uz iznimku {2}." },
        {"OAMSSA-20021", "Nije uspjela dodjela korisnika: {0} u grupu: {1} za idstore {2} uz iznimku {3}" },
        {"OAMSSA-20022", "Nije uspio dohvat jedinstvenog klju\u010da: {0} za idstore {1} uz iznimku {2}." },
        {"OAMSSA-20023", "Nije uspjela provjera autenti\u010dnosti: {0} za idstore {1} uz iznimku {2} za primarnu poruku s pogre\u0161kom {3}" },
        {"OAMSSA-20024", "Nije uspjelo uklanjanje grupe: {0}: za idstore {1} uz iznimku {2}." },
        {"OAMSSA-20025", "Nije uspjelo stvaranje korisnika: {0}, idstore: {1} uz iznimku: {2}." },
        {"OAMSSA-20026", "Nije uspjelo ispu\u0161tanje korisnika: {0}, idstore: {1} uz iznimku: {2}." },
        {"OAMSSA-20027", "Nije uspio dohvat korisnika: {0}, idstore: {1} uz iznimku: {2}." },
        {"OAMSSA-20028", "Nije uspio dohvat ECID-a: {0}."},
        {"OAMSSA-20029", "Vrijednost ldapProviderStr je null; stoga je zadana vrijednost OID." },
        {"OAMSSA-20030", "Navedeni LDAP davatelj usluga nije valjana: {0}, podr\u017eani davatelji usluga: {1} za platformu {2}." },
        {"OAMSSA-20031", "Navedeni parametri pokretanja nisu valjani." },
        {"OAMSSA-20032", "Zavr\u0161ena izrada posrednika." },
        {"OAMSSA-20033", "Ne mo\u017ee se registrirati IdentityProviderDiagnosticConfigMediator: {0}." },
        {"OAMSSA-20034", "Ne mo\u017ee se zabilje\u017eiti metrika: {0} i {1}." },
        {"OAMSSA-20035", "Ne mo\u017ee se zabilje\u017eiti dinami\u010dki doga\u0111aj za: {0}." },
        {"OAMSSA-20036", "Ne mo\u017ee se zabilje\u017eiti dinami\u010dki doga\u0111aj faze: {0}." },
        {"OAMSSA-20037", "Nije uspjela provjera jer je korisnik: {0} dodijeljen u grupu: {1} za idstore {2} uz iznimku {3}" },
        {"OAMSSA-20038", "Nije uspjelo testiranje veze s: {0}." },
        {"OAMSSA-20039", "Nije uspjelo ponovno pokretanje davatelja usluga identiteta korisnika: {0}."},
        {"OAMSSA-20040", "Nije uspjela izmjena atributa korisnika za korisnika: {0}, atribut: {1}, vrijednost: {2} za idstore {3} uz iznimku {4}." },
        {"OAMSSA-20041", "Nije uspio dohvat uloga za idstore {0}." },
        {"OAMSSA-20042", "Nije uspjelo u\u010ditavanje po\u010detnih parametara: {0}." },
        {"OAMSSA-20043", "Nije uspjela provjera valjanosti URL-a i sigurnosnih podataka za LDAP: {0}." },
        {"OAMSSA-20044", "Do\u0161lo je do pogre\u0161ke prilikom provjere valjanosti baze pretra\u017eivanja korisnika: {0}."},
        {"OAMSSA-20045", "Do\u0161lo je do pogre\u0161ke prilikom provjere valjanosti baze pretra\u017eivanja grupa: {0}."},
        {"OAMSSA-20046", "Baza pretra\u017eivanja grupa nije prona\u0111ena ili ima 0 elemenata ili administrator za za\u0161titu uloga nije valjan."},
        {"OAMSSA-20047", "Nisu prona\u0111eni unosi za bazu pretra\u017eivanja korisnika: {0} uz atribut: {1}."},
        {"OAMSSA-20048", "Atribut korisni\u010dkog imena nije valjan: {0}."},
        {"OAMSSA-20049", "Nema unosa za ime pretplatnika: {0}."},
        {"OAMSSA-20050", "Za ime pretplatnika postoji 0 elemenata ili nije prona\u0111eno."},
        {"OAMSSA-20051", "Do\u0161lo je do pogre\u0161ke prilikom testiranja veze: {0}"},
        {"OAMSSA-20052", "Provjera autenti\u010dnosti nije uspjela jer je korisnik zaklju\u010dan u LDAP-u."},
        {"OAMSSA-20053", "Do\u0161lo je do pogre\u0161ke prilikom uskla\u0111ivanja parametara: {0}"},
        {"OAMSSA-20054", "Administrator za za\u0161titu uloga nije valjan: {0}"},
        {"OAMSSA-20055", "Do\u0161lo je do pogre\u0161ke prilikom isklju\u010divanja davatelja usluga identiteta: {0}"},
        {"OAMSSA-20056", "Pogre\u0161an standardni naziv: {0}"},
        {"OAMSSA-20057", "Broj elemenata u standardnom nazivu nije valjan: {0}"},
        {"OAMSSA-20058", "Nedostaju uloge administracije u mapiranjima uloge: {0}"},
        {"OAMSSA-20059", "Vrsta Id-a u standardnom nazivu nije valjana: {0}"},
        {"OAMSSA-20060", "Nedostaju korisnici administracije u mapiranjima uloge: {0}"},
        {"OAMSSA-20061", "Nedostaje Id u standardnom nazivu: {0}"},
        {"OAMSSA-20062", "Prilikom dohvata standardnog naziva do\u0161lo je do iznimke:"},
        {"OAMSSA-20063", "Nedostaju uloge/korisnici administracije za spremi\u0161te sustava"},
        {"OAMSSA-20064", "Nije uspio dohvat korisnika s retkom za pretra\u017eivanje: {0} idstore {1} uz iznimku {2}"},
        {"OAMSSA-20065", "Nije uspjelo lociranje korisnika: {0}"},
        {"OAMSSA-20066", "Nije uspio dohvat korisnika s retkom za pretra\u017eivanje: {0}"},
        {"OAMSSA-20067", "Nije uspio dohvat korisnika s retkom za pretra\u017eivanje: {0}"},
        {"OAMSSA-20068", "Nije uspio dohvat korisnika s retkom za pretra\u017eivanje: {0}"},
        {"OAMSSA-20069", "Nije uspjelo lociranje korisnika s filtrom pretra\u017eivanja: {0} i argumentima: {1} za idstore {2} uz iznimku {3}"},
        {"OAMSSA-20070", "Nije uspjelo lociranje korisnika s bazom pretra\u017eivanja: {0}, filtrom: {1} i argumentima: {2} za idstore {3} uz iznimku {4}"},
        {"OAMSSA-20071", "Uspje\u0161no je provjerena autenti\u010dnost korisnika {0} - upozorenje za lozinku {1}"},
        {"OAMSSA-20072", "Provjera autenti\u010dnosti nije uspjela jer je lozinka istekla." },
        {"OAMSSA-20073", "Objekt jedinstvenog klju\u010da ne mo\u017ee se serijalizirati; getGroups poziv rezultirat \u0107e dodatnim LDAP pozivom" },
        {"OAMSSA-20074", "Korisnik je onemogu\u0107en" },
        {"OAMSSA-20075", "Pogre\u0161ka pravila za minimalnu duljinu lozinke" },
        {"OAMSSA-20076", "Lozinka ne zadovoljava minimalan broj broj\u010danih znakova" },
        {"OAMSSA-20077", "Lozinka korisnika je null" },
        {"OAMSSA-20078", "Ista lozinka  popisu prethodnih lozinki korisnika" },
        {"OAMSSA-20079", "Lozinka nije valjana i ne mo\u017eete ju koristiti" },
        {"OAMSSA-20080", "Korisni\u010dki ra\u010dun je neaktivan" },
        {"OAMSSA-20082", "Lozinka korisnika je istekla" },
        {"OAMSSA-20083", "Upozorenje zbog istekle lozinke korisnika" },
        {"OAMSSA-20084", "Nije uspjela promjena lozinke za korisnika: {0}, idstore {1} uz iznimku: {2}" },
        {"OAMSSA-20085", "Nije uspjela promjena atributa s vi\u0161e vrijednosti za korisnika: {0}, idstore {1} uz iznimku {2}" },
        {"OAMSSA-20086", "Nije uspjelo lociranje korisnika posebnim atributom za atribut {0} i vrijednost {1}" },
        {"OAMSSA-20087", "Korisni\u010dki je ra\u010dun istekao" },
        {"OAMSSA-20088", "Upozorenje za prijavu korisnika nakon isteka sigurnosnih podataka" },
        {"OAMSSA-20089", "Upozorenje za potrebu promjene lozinke korisnika" },
        {"OAMSSA-20090", "Ra\u010dun s lozinkom korisnika zaklju\u010dan je s ove IP adrese" },
        {"OAMSSA-20091", "Neuskla\u0111ena konfiguracija ugra\u0111enog LDAP ulaza. Ulaz {0} je definiran za upotrebu, ali ovaj je ulaz onemogu\u0107en." },
        {"OAMSSA-20092", "Nije uspjela izmjena atributa korisnika za korisnika: {0}, atributi: {1}, za idstore {2} uz iznimku {3}." },
        {"OAMSSA-20093", "Ne mo\u017ee se pokrenuti OPPS davatelj usluga za navedeno okru\u017eenje uz parametre {0} zbog iznimke {1}" },
        {"OAMSSA-20094", "A\u017euriranje ugra\u0111enog ldap spremi\u0161ta {0} uz OPSS uz vrijednosti {1}"},
        {"OAMSSA-20095", "Uspje\u0161no a\u017eurirano ugra\u0111eno ldap spremi\u0161te {0} u OPSS"},
        {"OAMSSA-20096", "Prilikom dohvata platforme poslu\u017eitelja iz JRF-a {0} do\u0161lo je do iznimke" },
        {"OAMSSA-20097", "Uspje\u0161na provjera autenti\u010dnosti korisnika {0} u idstore {1}" },
        {"OAMSSA-20098", "Lozinka za korisnika {0} u idstore {1} uspje\u0161no promijenjena" },
        {"OAMSSA-20099", "Pogre\u0161ka za dohvat korisnika s korisni\u010dkim imenom {0} i davateljem usluga {1} uz pra\u0107enje stoga aktivnosti {2}" },
        {"OAMSSA-20100", "Uspje\u0161no prona\u0111en korisnik {0} u idstore {1}" },
        {"OAMSSA-20101", "Nema valjanih korisnika za uvjet: atribut {0} i vrijednost {1} u idstore {2}" },
        {"OAMSSA-20102", "Nije uspjelo lociranje korisnika s atributom: {0} i vrijedno\u0161\u0107u: {1} za idstore {2} uz iznimku {3}" },
        {"OAMSSA-20103", "Uspje\u0161no izmijenjen korisnik {0} u idstore {1}" },
        {"OAMSSA-20104", "Uspje\u0161no su locirani korisnici za uvjet: atribut {0} i vrijednost {1} u idstore {2}" },
        {"OAMSSA-20105", "Uspje\u0161an dohvat atributa korisnika i vrijednosti za korisnika {0} u idstore {1}" },
        {"OAMSSA-20106", "Pogre\u0161ka dohvata popisa korisnika za korisnika {0} u idstore {1}" },
        {"OAMSSA-20107", "Uspje\u0161an dohvat korisnika za korisnika {0} u idstore {1}" },
        {"OAMSSA-20108", "Uspje\u0161an dohvat popisa korisnika za korisnika {0} u idstore {1}" },
        {"OAMSSA-20109", "Uspje\u0161no stvaranje grupe {0} u idstore {1}" },
        {"OAMSSA-20110", "Uspje\u0161no uklanjanje grupe {0} iz idstore {1}" },
        {"OAMSSA-20111", "Uspje\u0161na dodjela korisnika {0} u grupu {1} u idstore {2}" },
        {"OAMSSA-20112", "Uspje\u0161na dodjela grupe {0} korisniku {1} u idstore {2}" },
        {"OAMSSA-20113", "Uspje\u0161no testiranje dodjele korisnika {0} u grupu {1} u idstore {2}" },
        {"OAMSSA-20114", "Uspje\u0161an dohvat grupa {0} u idstore {1}" },
        {"OAMSSA-20115", "Uspje\u0161an dohvat uloga za ulogu {0} u idstore {1}" },
        {"OAMSSA-20116", "Uspje\u0161an dohvat popisa uloga za ulogu {0} u idstore {1}" },
        {"OAMSSA-20117", "Uspje\u0161an dohvat grupa za korisnika {0} u idstore {1}" },
        {"OAMSSA-20118", "Uspje\u0161an dohvat popisa informacija o grupi za korisnika {0} u idstore {1}" },
        {"OAMSSA-20119", "Dohvat popisa informacija o grupi za korisnika {0} u idstore {1} nije uspio" },
        {"OAMSSA-20120", "Po\u010detni indeks nije valjan: {0}" },
        {"OAMSSA-20121", "Dohvat popisa uloga za naziv uloga {0} u idstore {1} nije uspio" },
        {"OAMSSA-20122", "Nije uspjela usporedba korisnika sa specifi\u010dnim atributom za DN korisnika {0}, atribut {1}, idstore {2} uz iznimku {3}" },
        {"OAMSSA-20123", "Uspje\u0161na usporedba atributa korisnika za DN korisnika {0}, atribut {1} i idstore {2}" },
        {"OAMSSA-20124", "Uspje\u0161no stvaranje korisnika {0} u idstore {1}" },
        {"OAMSSA-20125", "Do\u0161lo je do iznimke prilikom poku\u0161aja a\u017euriranja klase objekta za OAM korisnika {0} u idstore {1} uz klase objekta {2} i iznimku {3}" },
        {"OAMSSA-20126", "Uspje\u0161no dodavanje klase objekta za korisnika {0} u idstore {1} s klasama objekta {2}" },
        {"OAMSSA-20127", "Klasa objekta ne\u0107e se dodati korisniku {0} jer je ve\u0107 dodana" },
        {"OAMSSA-20128", "Klasa objekta dodaje se korisniku {0} u idstore {1} jer jo\u0161 nije dodana" },
        {"OAMSSA-20129", "Ova \u0107e metoda vratiti {0}" },
        {"OAMSSA-20130", "userIDAttribute = {0}, userIDAttributeValue = {1}" },
        {"OAMSSA-20131",  "Lozinka korisnika nije u skladu sa standardima kvalitete koje je postavio imenik" },
        {"OAMSSA-20132",  "Lozinku korisnika mo\u017eete promijeniti nakon odre\u0111enog vremenskog razdoblja" },
        {"OAMSSA-20133",  "Nije dopu\u0161tena promjena lozinke korisnika" },
        {"OAMSSA-20134",  "Kako bi mogao promijeniti lozinku, korisnik prvo mora unijeti staru lozinku" },
        {"OAMSSA-20135",  "Do\u0161lo je do pogre\u0161ke prilikom dohvata pojedinosti o stalnim objektima" },
        {"OAMSSA-20136",  "Za korisnika {0} u idstore {1} aktivirano je upozorenje za \u0161ifru pogre\u0161ke provjere autenti\u010dnosti {2}" },
        {"OAMSSA-20137", "Uspje\u0161an entitet pretra\u017eivanja za naziv entiteta: {0}, Searchbase {1}, searchFilter {2}, valueList {3}, opseg {4}, returnAttr {5} s returnEntities {6}" },
        {"OAMSSA-20138", "Neuspje\u0161an entitet pretra\u017eivanja za naziv entiteta: {0}, Searchbase {1}, searchFilter {2}, valueList {3}, opseg {4}, returnAttr {5} uz iznimku {6}" },
        {"OAMSSA-20139", "Uspje\u0161an entitet izmjene za entityName: {0}, entityid {1} i atribute izmjene {2}" },
        {"OAMSSA-20140", "Neuspje\u0161an entitet izmjene za entityName: {0}, entityid {1} i atribute izmjene {2} uz iznimku {3}" },
        {"OAMSSA-20141",  "Nije uspjela provjera autenti\u010dnosti korisnika {0}; korisnik nije jedinstven za idstore {1} uz iznimku {2}" },
        {"OAMSSA-20142",  "Nije uspjela provjera autenti\u010dnosti korisnika {0}; korisnik nije prona\u0111en u idstore {1} uz iznimku {2}" },
        {"OAMSSA-20143",  "Zbog nepodr\u017eane operacije nije uspjela provjera autenti\u010dnosti korisnika {0} u idstore {1} uz iznimku {2}" },
        {"OAMSSA-20144",  "Nije uspjela provjera autenti\u010dnosti korisnika {0} za idstore {1} uz iznimku {2} i upozorenje {3}" },
        {"OAMSSA-20145", "Prije zatvaranja skupa rezultata, sr = {0}"},
        {"OAMSSA-20146", "Nakon zatvaranja skupa rezultata, sr = {0}"},
        {"OAMSSA-20147", "Ulazni parametar idstore {0},dn {1} ili id {2} sadr\u017ei konfigurirani grani\u010dnik {3}. " },

    };
}
