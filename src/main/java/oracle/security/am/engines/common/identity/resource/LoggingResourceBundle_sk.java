/*
 * Supplies Slovak text for identity-provider log messages as a ListResourceBundle whose table maps
 * message IDs of the form OAMSSA-200nn to message patterns. It also offers static helpers for
 * looking those messages up. The helpers do not read this class's table directly: getBundle
 * resolves the base bundle name for the JVM default locale and caches the result in a static
 * field, and get and res call getString on that cached bundle. The ResourceBundle machinery calls
 * getContents, which returns the static contents array, so these Slovak entries are reached only
 * when a lookup selects this class.
 */
package oracle.security.am.engines.common.identity.resource;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

import oracle.core.ojdl.logging.MessageIdKeyResourceBundle;

/**
 * The _sk suffix on the base name makes this the class that ResourceBundle.getBundle tries for a
 * locale whose language is sk. ListResourceBundle builds its key lookup and key enumeration from
 * the pairs that getContents returns, so the class itself only has to supply the table. When a key
 * is absent here, the lookup continues into the parent bundle that ResourceBundle set during
 * resolution.
 */
public class LoggingResourceBundle_sk
  extends ListResourceBundle implements MessageIdKeyResourceBundle
{
  /**
   * Holds the bundle resolved by getBundle. It is null until the first successful load and is then
   * reused, so the locale lookup runs only once. The bundle is resolved with the default locale in
   * force at that first call, so a later Locale.setDefault does not change what get and res
   * return.
   */
  private static ResourceBundle instance;

  /**
   * Returns the cached bundle, loading it on first use. The lookup name is the base name without
   * the _sk suffix, so the result depends on the default locale. With a default language of sk,
   * the candidate list includes this class; with any other locale, the bundle returned is whatever
   * the standard lookup finds for that locale.
   */
  public static final ResourceBundle getBundle()
  {
    // If ResourceBundle.getBundle finds no bundle, it throws MissingResourceException before the
    // assignment. The field therefore stays null, and the next call attempts the lookup again
    // rather than caching the failure.
    if (instance == null)
      instance = ResourceBundle.getBundle("oracle.security.am.engines.common.identity.resource.LoggingResourceBundle");
    // Every call after the first load returns the same object, so all callers of get and res share
    // one resolved bundle and its parent chain.
    return instance;
  }

  /**
   * Returns the stored pattern for a message ID such as OAMSSA-20003 without substituting any
   * arguments. When this class is selected, get("OAMSSA-20003") returns the text with the {0}
   * marker still in place, and the caller fills in the arguments. A null key causes
   * NullPointerException. An ID found neither in the resolved bundle nor in its parents causes
   * MissingResourceException; OAMSSA-20010, for example, has no row in this table.
   */
  public static String get(String key)
  {
    // getString casts the stored value to String. Every value in this table is a String literal,
    // so entries from this class never raise ClassCastException here.
    return getBundle().getString(key);
  }

  /**
   * Gives exactly the same result as get, including the same exceptions, because it only delegates
   * to it. Callers may use either name.
   */
  public static String res(String key)
  {
    // Delegating instead of repeating the lookup means both names go through the one cached
    // bundle, so a change to getBundle affects both.
    return get(key);
  }

  /**
   * ListResourceBundle calls this when a lookup first needs this bundle's entries. It returns the
   * shared static array itself, not a copy, so every instance of the class reads the same table.
   * Each row must be a two-element array with the key first.
   */
  public Object[][] getContents()
  {
    // The array is fully built during class initialisation, before any instance exists, so this
    // never returns null.
    return contents;
  }

  /**
   * Each row pairs a message ID with a Slovak pattern. Keys must be Strings, and
   * ListResourceBundle throws NullPointerException while building its lookup if a key or value is
   * null. IDs run from OAMSSA-20001 to OAMSSA-20149, with no rows for 20010 and 20081, so those
   * two resolve only through a parent bundle. Markers {0} to {6} mark argument positions, and the
   * count varies by entry: 20001 has none, 20007 has three, and 20137 has seven. Callers must
   * supply arguments that match the ID they use. IDs 20066, 20067 and 20068 carry identical text
   * under separate keys.
   */
  static final Object[][] contents =
    { { "OAMSSA-20001", "Prebieha inicializ\u00E1cia poskytovate\u013Ea identity pou\u017E\u00EDvate\u013Eov Oracle." }, { "OAMSSA-20002", "Mechanizmus diagnostiky bol inicializovan\u00FD." }, { "OAMSSA-20003", "Parametre inicializ\u00E1cie: {0}." }, { "OAMSSA-20004", "Prebieha registr\u00E1cia kolektorov." }, { "OAMSSA-20005", "Chyba pri inicializ\u00E1cii rozhrania API pou\u017E\u00EDvate\u013Ea/roly: {0}." }, { "OAMSSA-20006", "Konfigur\u00E1cia poskytovate\u013Ea identity sa nena\u0161la pre: {0}." }, { "OAMSSA-20007", "Nemo\u017Eno sa pripoji\u0165 do ukladacieho priestoru pou\u017E\u00EDvate\u013Ea. Ukladac\u00ED priestor pou\u017E\u00EDvate\u013Ea {0} s parametrami initParams {1} sa nepodarilo inicializova\u0165. Pr\u00ED\u010Dina: {2}." }, { "OAMSSA-20008", "Poskytovate\u013E identity pou\u017E\u00EDvate\u013Eov Oracle bol inicializovan\u00FD." }, { "OAMSSA-20009",
      "Vr\u00E1ten\u00E9 idStore: {0}." }, { "OAMSSA-20011", "Pou\u017E\u00EDvate\u013E sa nena\u0161iel: {0}: {1}." }, { "OAMSSA-20012", "V\u00FDnimka pri na\u010D\u00EDtan\u00ED atrib\u00FAtov pou\u017E\u00EDvate\u013Ea pre pou\u017E\u00EDvate\u013Ea {0}, idstore {1}. Vyskytla sa v\u00FDnimka {2}" }, { "OAMSSA-20013", "Vr\u00E1ti sa s hodnotami atrib\u00FAtov: {0}." }, { "OAMSSA-20014", "Nepodarilo sa na\u010D\u00EDta\u0165 pou\u017E\u00EDvate\u013Eov pre idstore {0}. Vyskytla sa v\u00FDnimka {1}." }, { "OAMSSA-20015", "Neplatn\u00FD po\u010Diato\u010Dn\u00FD index: {0}." }, { "OAMSSA-20016", "Nepodarilo sa na\u010D\u00EDta\u0165 pou\u017E\u00EDvate\u013Eov pod\u013Ea atrib\u00FAtu {0}, hodnoty {1} pre idstore {2}. Vyskytla sa v\u00FDnimka {3}" },
      { "OAMSSA-20017", "Nepodarilo sa na\u010D\u00EDta\u0165 skupiny {0} pre idstore {1}. Vyskytla sa v\u00FDnimka {2}" }, { "OAMSSA-20018", "Skupiny sa nena\u0161li: {0}." }, { "OAMSSA-20019", "Nepodarilo sa n\u00E1js\u0165 skupiny pre pou\u017E\u00EDvate\u013Ea {0} pre idstore {1}. Vyskytla sa v\u00FDnimka {2}" }, { "OAMSSA-20020", "Nepodarilo sa vytvori\u0165 skupinu {0} pre idstore {1}. Vyskytla sa v\u00FDnimka {2}." }, { "OAMSSA-20021", "Nepodarilo sa priradi\u0165 pou\u017E\u00EDvate\u013Ea {0} ku skupine {1} pre idstore {2}. Vyskytla sa v\u00FDnimka {3}" }, { "OAMSSA-20022", "Nepodarilo sa na\u010D\u00EDta\u0165 princip\u00E1l {0} pre idstore {1}. Vyskytla sa v\u00FDnimka {2}." },
      { "OAMSSA-20023", "Zlyhanie autentifik\u00E1cie pre pou\u017E\u00EDvate\u013Ea {0} pre idstore {1}. Vyskytla sa v\u00FDnimka {2}. Vr\u00E1tilo sa prim\u00E1rne chybov\u00E9 hl\u00E1senie {3}" }, { "OAMSSA-20024", "Nepodarilo sa odstr\u00E1ni\u0165 skupinu {0} pre idstore {1}. Vyskytla sa v\u00FDnimka {2}." }, { "OAMSSA-20025", "Nepodarilo sa vytvori\u0165 pou\u017E\u00EDvate\u013Ea {0}, idstore {1}. Vyskytla sa v\u00FDnimka {2}." }, { "OAMSSA-20026", "Nepodarilo sa zru\u0161i\u0165 pou\u017E\u00EDvate\u013Ea {0}, idstore {1}. Vyskytla sa v\u00FDnimka {2}." }, { "OAMSSA-20027", "Nepodarilo sa na\u010D\u00EDta\u0165 pou\u017E\u00EDvate\u013Ea {0}, idstore {1}. Vyskytla sa v\u00FDnimka {2}." }, { "OAMSSA-20028",
      "Nepodarilo sa na\u010D\u00EDta\u0165 ECID: {0}." }, { "OAMSSA-20029", "ldapProviderStr je null. Preto sa predvol\u00ED OID." }, { "OAMSSA-20030", "Bol zadan\u00FD neplatn\u00FD poskytovate\u013E LDAP: {0}. Podporovan\u00ED poskytovatelia: {1} pre platformu {2}." }, { "OAMSSA-20031", "Zadan\u00E9 parametre inicializ\u00E1cie s\u00FA neplatn\u00E9." }, { "OAMSSA-20032", "Vytvorenie sprostredkovate\u013Ea bolo dokon\u010Den\u00E9." }, { "OAMSSA-20033", "Nepodarilo sa zaregistrova\u0165 sprostredkovate\u013Ea IdentityProviderDiagnosticConfigMediator: {0}." }, { "OAMSSA-20034", "Nepodarilo sa zaprotokolova\u0165 metriku: {0} a {1}." }, { "OAMSSA-20035", "Nepodarilo sa zaprotokolova\u0165 dynamick\u00FA udalos\u0165 pre: {0}." }, { "OAMSSA-20036", "Nepodarilo sa zaprotokolova\u0165 dynamick\u00FA udalos\u0165 f\u00E1zy: {0}." },
      { "OAMSSA-20037", "Nepodarilo sa skontrolova\u0165, \u010Di je pou\u017E\u00EDvate\u013E {0} priraden\u00FD ku skupine {1} pre idstore {2}. Vyskytla sa v\u00FDnimka {3}." }, { "OAMSSA-20038", "Nepodarilo sa otestova\u0165 pripojenie k: {0}." }, { "OAMSSA-20039", "Nepodarilo sa op\u00E4tovne inicializova\u0165 poskytovate\u013Ea identity pou\u017E\u00EDvate\u013Eov: {0}." }, { "OAMSSA-20040", "Nepodarilo sa modifikova\u0165 atrib\u00FAt pou\u017E\u00EDvate\u013Ea pre pou\u017E\u00EDvate\u013Ea {0}, atrib\u00FAt {1}, hodnota {2}, pre idstore {3}. Vyskytla sa v\u00FDnimka {4}." }, { "OAMSSA-20041",
      "Nepodarilo sa na\u010D\u00EDta\u0165 mapovania rol pre idstore {0}." }, { "OAMSSA-20042", "Chyba pri vyvolan\u00ED parametrov inicializ\u00E1cie: {0}." }, { "OAMSSA-20043", "Chyba pri overen\u00ED adresy LDAP URL a dokladov: {0}." }, { "OAMSSA-20044", "Chyba pri overen\u00ED b\u00E1zy vyh\u013Ead\u00E1vania pou\u017E\u00EDvate\u013Eov: {0}." }, { "OAMSSA-20045", "Chyba pri overen\u00ED b\u00E1zy vyh\u013Ead\u00E1vania skup\u00EDn: {0}." }, { "OAMSSA-20046", "B\u00E1za vyh\u013Ead\u00E1vania skup\u00EDn sa nena\u0161la, m\u00E1 0 prvkov alebo administr\u00E1tor zabezpe\u010Denia rol je neplatn\u00FD." }, { "OAMSSA-20047",
      "V b\u00E1ze vyh\u013Ead\u00E1vania pou\u017E\u00EDvate\u013Eov sa nena\u0161li \u017Eiadne polo\u017Eky: {0} s atrib\u00FAtom: {1}." }, { "OAMSSA-20048", "Neplatn\u00FD atrib\u00FAt mena pou\u017E\u00EDvate\u013Ea: {0}." }, { "OAMSSA-20049", "Pre meno \u00FA\u010Dastn\u00EDka: {0} neexistuj\u00FA \u017Eiadne polo\u017Eky." }, { "OAMSSA-20050", "Meno \u00FA\u010Dastn\u00EDka sa nena\u0161lo alebo m\u00E1 0 prvkov." }, { "OAMSSA-20051", "Nepodarilo sa otestova\u0165 pripojenie: {0}" }, { "OAMSSA-20052", "Autentifik\u00E1cia zlyhala, preto\u017Ee pou\u017E\u00EDvate\u013E je uzamknut\u00FD v LDAP." },
      { "OAMSSA-20053", "Nepodarilo sa vyh\u013Eada\u0165 zhodn\u00E9 parametre: {0}" }, { "OAMSSA-20054", "Neplatn\u00FD administr\u00E1tor zabezpe\u010Denia rol: {0}" }, { "OAMSSA-20055", "Nepodarilo sa vypn\u00FA\u0165 poskytovate\u013Ea IdentityProvider: {0}" }, { "OAMSSA-20056", "Neplatn\u00FD k\u00E1nonick\u00FD n\u00E1zov: {0}" }, { "OAMSSA-20057", "Neplatn\u00FD po\u010Det prvkov v k\u00E1nonickom n\u00E1zve: {0}" }, { "OAMSSA-20058", "Ch\u00FDbaj\u00FAce roly administr\u00E1tora v mapovaniach rol: {0}" }, { "OAMSSA-20059", "Neplatn\u00FD typ ID v k\u00E1nonickom n\u00E1zve: {0}" }, { "OAMSSA-20060",
      "Ch\u00FDbaj\u00FA pou\u017E\u00EDvatelia typu administr\u00E1tor v mapovaniach rol: {0}" }, { "OAMSSA-20061", "Ch\u00FDbaj\u00FAce ID v k\u00E1nonickom n\u00E1zve: {0}" }, { "OAMSSA-20062", "Vyskytla sa v\u00FDnimka po\u010Das na\u010D\u00EDtania k\u00E1nonick\u00E9ho n\u00E1zvu:" }, { "OAMSSA-20063",
        "Ch\u00FDbaj\u00FA administr\u00E1torsk\u00E9 roly/pou\u017E\u00EDvatelia pre syst\u00E9mov\u00FD ukladac\u00ED priestor" }, { "OAMSSA-20064", "Nepodarilo sa na\u010D\u00EDta\u0165 pou\u017E\u00EDvate\u013Eov pomocou re\u0165azca vyh\u013Ead\u00E1vania {0}, idstore {1}. Vyskytla sa v\u00FDnimka {2}" }, { "OAMSSA-20065", "Nepodarilo sa vyh\u013Eada\u0165 pou\u017E\u00EDvate\u013Ea: {0}" }, { "OAMSSA-20066", "Nepodarilo sa na\u010D\u00EDta\u0165 pou\u017E\u00EDvate\u013Eov s vyh\u013Ead\u00E1vac\u00EDm re\u0165azcom: {0}" }, { "OAMSSA-20067", "Nepodarilo sa na\u010D\u00EDta\u0165 pou\u017E\u00EDvate\u013Eov s vyh\u013Ead\u00E1vac\u00EDm re\u0165azcom: {0}" },
      { "OAMSSA-20068", "Nepodarilo sa na\u010D\u00EDta\u0165 pou\u017E\u00EDvate\u013Eov s vyh\u013Ead\u00E1vac\u00EDm re\u0165azcom: {0}" }, { "OAMSSA-20069", "Nepodarilo sa vyh\u013Eada\u0165 pou\u017E\u00EDvate\u013Ea pomocou filtra vyh\u013Ead\u00E1vania {0} a argumentov {1} pre idstore {2}. Vyskytla sa v\u00FDnimka {3}" }, { "OAMSSA-20070", "Nepodarilo sa vyh\u013Eada\u0165 pou\u017E\u00EDvate\u013Ea pomocou b\u00E1zy vyh\u013Ead\u00E1vania {0}, filtra {1} a argumentov {2} pre idstore {3}. Vyskytla sa v\u00FDnimka {4}" }, { "OAMSSA-20071", "Pou\u017E\u00EDvate\u013E {0} bol \u00FAspe\u0161ne autentifikovan\u00FD - upozornenie na heslo {1}" }, { "OAMSSA-20072",
      "Autentifik\u00E1cia zlyhala, preto\u017Ee platnos\u0165 hesla uplynula." }, { "OAMSSA-20073", "Objekt princip\u00E1la nie je serializovate\u013En\u00FD. V\u00FDsledkom volania getGroups bude \u010Fal\u0161ie volanie LDAP" }, { "OAMSSA-20074", "Pou\u017E\u00EDvate\u013E je deaktivovan\u00FD" }, { "OAMSSA-20075", "Chyba pravidla minim\u00E1lnej d\u013A\u017Eky hesla" }, { "OAMSSA-20076", "Heslo nesp\u013A\u0148a minim\u00E1lny po\u017Eadovan\u00FD po\u010Det \u010D\u00EDslic" }, { "OAMSSA-20077", "Heslo pou\u017E\u00EDvate\u013Ea je null" }, { "OAMSSA-20078", "Rovnak\u00E9 heslo sa nach\u00E1dza v hist\u00F3rii hesiel pou\u017E\u00EDvate\u013Ea" }, { "OAMSSA-20079",
      "Heslo nie je povolen\u00E9 a nem\u00F4\u017Ee sa pou\u017E\u00EDva\u0165" }, { "OAMSSA-20080", "Konto pou\u017E\u00EDvate\u013Ea je neakt\u00EDvne" }, { "OAMSSA-20082", "Platnos\u0165 hesla pou\u017E\u00EDvate\u013Ea uplynula" }, { "OAMSSA-20083", "Upozornenie na uplynutie platnosti hesla pou\u017E\u00EDvate\u013Ea" }, { "OAMSSA-20084", "Zmena hesla pou\u017E\u00EDvate\u013Ea zlyhala pre pou\u017E\u00EDvate\u013Ea {0}, idstore {1}. Vyskytla sa v\u00FDnimka {2}" }, { "OAMSSA-20085", "Zmena atrib\u00FAtu pou\u017E\u00EDvate\u013Ea s viacer\u00FDmi hodnotami zlyhala pre pou\u017E\u00EDvate\u013Ea {0}, idstore {1}. Vyskytla sa v\u00FDnimka {2}" }, { "OAMSSA-20086",
      "Vyh\u013Eadanie pou\u017E\u00EDvate\u013Ea pomocou konkr\u00E9tneho atrib\u00FAtu zlyhalo pre atrib\u00FAt {0} a hodnotu {1}" }, { "OAMSSA-20087", "Platnos\u0165 konta pou\u017E\u00EDvate\u013Ea uplynula" }, { "OAMSSA-20088", "Upozornenie na toleran\u010Dn\u00E9 prihlasovanie pou\u017E\u00EDvate\u013Ea" }, { "OAMSSA-20089", "Upozornenie na potrebu zmeny hesla pou\u017E\u00EDvate\u013Ea" }, { "OAMSSA-20090", "Konto s heslom pou\u017E\u00EDvate\u013Ea je zamknut\u00E9 z tejto IP adresy" }, { "OAMSSA-20091", "Nezhoda vlo\u017Eenej konfigur\u00E1cie portu LDAP. Na pou\u017E\u00EDvanie je definovan\u00FD port {0}, ale tento port je deaktivovan\u00FD." },
      { "OAMSSA-20092", "Nepodarilo sa modifikova\u0165 atrib\u00FAt pou\u017E\u00EDvate\u013Ea pre pou\u017E\u00EDvate\u013Ea: {0}, atrib\u00FAty {1}, pre idstore {2}. V\u00FDnimka {3}." }, { "OAMSSA-20093", "V d\u00F4sledku v\u00FDnimky {1} sa nepodarilo inicializova\u0165 poskytovate\u013Ea OPSS pre dan\u00E9 prostredie s parametrami {0}" }, { "OAMSSA-20094", "Vlo\u017Een\u00FD ukladac\u00ED priestor LDAP {0} sa aktualizuje na ukladac\u00ED priestor OPSS s hodnotami {1}" }, { "OAMSSA-20095", "Vlo\u017Een\u00FD ukladac\u00ED priestor LDAP {0} bol \u00FAspe\u0161ne aktualizovan\u00FD na ukladac\u00ED priestor OPSS" }, { "OAMSSA-20096", "Vyskytla sa v\u00FDnimka pri na\u010D\u00EDtavan\u00ED platformy servera z JRF {0}" },
      { "OAMSSA-20097", "Pou\u017E\u00EDvate\u013E {0} v idstore {1} bol \u00FAspe\u0161ne autentifikovan\u00FD" }, { "OAMSSA-20098", "Heslo pou\u017E\u00EDvate\u013Ea {0} v idstore {1} bolo \u00FAspe\u0161ne zmenen\u00E9" }, { "OAMSSA-20099", "Chyba funkcie GetUser pre pou\u017E\u00EDvate\u013Ea s menom pou\u017E\u00EDvate\u013Ea {0} u poskytovate\u013Ea {1} s trasovan\u00EDm z\u00E1sobn\u00EDka v\u00FDnimiek {2}" }, { "OAMSSA-20100", "Pou\u017E\u00EDvate\u013E {0} bol \u00FAspe\u0161ne n\u00E1jden\u00FD v idstore {1}" }, { "OAMSSA-20101", "\u017Diadni platn\u00ED pou\u017E\u00EDvatelia pre podmienku: atrib\u00FAt {0} a hodnota {1} v idstore {2}" }, { "OAMSSA-20102",
      "Nepodarilo sa vyh\u013Eada\u0165 pou\u017E\u00EDvate\u013Ea s atrib\u00FAtom {0} a hodnotou {1} pre idstore {2}. Vyskytla sa v\u00FDnimka {3}" }, { "OAMSSA-20103", "Pou\u017E\u00EDvate\u013E {0} v idstore {1} bol \u00FAspe\u0161ne modifikovan\u00FD" }, { "OAMSSA-20104", "Pou\u017E\u00EDvatelia pre podmienku s atrib\u00FAtom {0} a hodnotou {1} v idstore {2} boli \u00FAspe\u0161ne vyh\u013Eadan\u00ED" }, { "OAMSSA-20105", "Atrib\u00FAty a hodnoty pou\u017E\u00EDvate\u013Ea {0} s atrib\u00FAtmi {1} v idstore {2} boli \u00FAspe\u0161ne na\u010D\u00EDtan\u00E9" }, { "OAMSSA-20106", "Chyba pri na\u010D\u00EDtan\u00ED zoznamu pou\u017E\u00EDvate\u013Eov pre pou\u017E\u00EDvate\u013Ea {0} v idstore {1}" },
      { "OAMSSA-20107", "Na\u010D\u00EDtanie pou\u017E\u00EDvate\u013Eov pre pou\u017E\u00EDvate\u013Ea {0} v idstore {1} bolo \u00FAspe\u0161n\u00E9" }, { "OAMSSA-20108", "Na\u010D\u00EDtanie zoznamu pou\u017E\u00EDvate\u013Eov pre pou\u017E\u00EDvate\u013Ea {0} v idstore {1} bolo \u00FAspe\u0161n\u00E9" }, { "OAMSSA-20109", "Vytvorenie skupiny {0} v idstore {1} bolo \u00FAspe\u0161n\u00E9" }, { "OAMSSA-20110", "Odstr\u00E1nenie skupiny {0} v idstore {1} bolo \u00FAspe\u0161n\u00E9" }, { "OAMSSA-20111", "Priradenie pou\u017E\u00EDvate\u013Ea {0} ku skupine {1} v idstore {2} bolo \u00FAspe\u0161n\u00E9" }, { "OAMSSA-20112",
      "Priradenie skupiny {0} k pou\u017E\u00EDvate\u013Eovi {1} v idstore {2} bolo \u00FAspe\u0161n\u00E9" }, { "OAMSSA-20113", "Testovanie priradenia pou\u017E\u00EDvate\u013Ea {0} ku skupine {1} v idstore {2} bolo \u00FAspe\u0161n\u00E9" }, { "OAMSSA-20114", "Na\u010D\u00EDtanie skup\u00EDn {0} v idstore {1} bolo \u00FAspe\u0161n\u00E9" }, { "OAMSSA-20115", "Na\u010D\u00EDtanie rol pre rolu {0} v idstore {1} bolo \u00FAspe\u0161n\u00E9" }, { "OAMSSA-20116", "Na\u010D\u00EDtanie zoznamu rol pre rolu {0} v idstore {1} bolo \u00FAspe\u0161n\u00E9" }, { "OAMSSA-20117",
      "Na\u010D\u00EDtanie skup\u00EDn pre pou\u017E\u00EDvate\u013Ea {0} v idstore {1} bolo \u00FAspe\u0161n\u00E9" }, { "OAMSSA-20118", "Na\u010D\u00EDtanie zoznamu inform\u00E1ci\u00ED o skupine pre pou\u017E\u00EDvate\u013Ea {0} v idstore {1} bolo \u00FAspe\u0161n\u00E9" }, { "OAMSSA-20119", "Nepodarilo sa na\u010D\u00EDta\u0165 zoznam inform\u00E1ci\u00ED o skupine pre pou\u017E\u00EDvate\u013Ea {0} v idstore {1}" }, { "OAMSSA-20120", "Neplatn\u00FD po\u010Diato\u010Dn\u00FD index: {0}" }, { "OAMSSA-20121", "Nepodarilo sa na\u010D\u00EDta\u0165 zoznam rol pre n\u00E1zov roly {0} v idstore {1}" }, { "OAMSSA-20122",
      "Nepodarilo sa porovnanie pou\u017E\u00EDvate\u013Ea so \u0161pecifick\u00FDm atrib\u00FAtom pre DN pou\u017E\u00EDvate\u013Ea {0}, atrib\u00FAt {1}, idstore {2} s v\u00FDnimkou {3}" }, { "OAMSSA-20123", "Porovnanie pre atrib\u00FAt pou\u017E\u00EDvate\u013Ea bolo \u00FAspe\u0161n\u00E9 pre DN pou\u017E\u00EDvate\u013Ea {0}, atrib\u00FAt {1} a idstore {2}" }, { "OAMSSA-20124", "Vytvorenie pou\u017E\u00EDvate\u013Ea {0} v idstore {1} bolo \u00FAspe\u0161n\u00E9" }, { "OAMSSA-20125", "V\u00FDnimka pri pokuse o aktualiz\u00E1ciu triedy objektov pre pou\u017E\u00EDvate\u013Ea oamuser {0} v idstore {1} s triedami objektov {2} s v\u00FDnimkou {3}" },
      { "OAMSSA-20126", "Pridanie triedy objektov pou\u017E\u00EDvate\u013Ea pre pou\u017E\u00EDvate\u013Ea {0} v idstore {1} s triedami objektov {2} bolo \u00FAspe\u0161n\u00E9" }, { "OAMSSA-20127", "Trieda objektov sa k pou\u017E\u00EDvate\u013Eovi {0} nepridala, preto\u017Ee je u\u017E pridan\u00E1" },
        { "OAMSSA-20128", "Prid\u00E1va sa trieda objektov k pou\u017E\u00EDvate\u013Eovi {0} v idstore {1}, preto\u017Ee e\u0161te nie je pridan\u00E1" }, { "OAMSSA-20129", "T\u00E1to met\u00F3da vr\u00E1ti {0}" }, { "OAMSSA-20130", "userIDAttribute = {0} a userIDAttributeValue = {1}" },
      { "OAMSSA-20131", "Heslo pou\u017E\u00EDvate\u013Ea nie je v s\u00FAlade so \u0161tandardmi kvality nastaven\u00FDmi adres\u00E1rom" }, { "OAMSSA-20132",
          "Heslo pou\u017E\u00EDvate\u013Ea m\u00E1 ur\u010Dit\u00FA minim\u00E1lnu d\u013A\u017Eku trvania predt\u00FDm, ako ho mo\u017Eno zmeni\u0165" }, { "OAMSSA-20133", "Heslo pou\u017E\u00EDvate\u013Ea nie je mo\u017Een\u00E9 zmeni\u0165, preto\u017Ee to nie je povolen\u00E9" }, { "OAMSSA-20134", "Pou\u017E\u00EDvate\u013E mus\u00ED zada\u0165 star\u00E9 heslo, aby mohla oper\u00E1cia zmeny hesla fungova\u0165" }, { "OAMSSA-20135", "Chyba pri na\u010D\u00EDtan\u00ED detailov klienta (tenant) " },
      { "OAMSSA-20136", "Pou\u017E\u00EDvate\u013E {0} v idstore {1} m\u00E1 v\u00FDstra\u017En\u00FD k\u00F3d chyby autentifik\u00E1cie {2}" },
        { "OAMSSA-20137", "Vyh\u013Ead\u00E1vanie entity bolo \u00FAspe\u0161n\u00E9 pre entityName: {0}, Searchbase {1}, searchFilter {2}, valueList {3}, rozsah {4}, returnAttr {5} s returnEntities {6}" },
      { "OAMSSA-20138", "Vyh\u013Ead\u00E1vanie entity zlyhalo pre entityName: {0}, Searchbase {1}, searchFilter {2}, valueList {3}, rozsah {4}, returnAttr {5} s v\u00FDnimkou {6}" }, { "OAMSSA-20139",
        "Modifik\u00E1cia entity bola \u00FAspe\u0161n\u00E1 pre entityName: {0}, entityid {1} a atrib\u00FAty modifik\u00E1cie {2}" }, { "OAMSSA-20140",
        "Modifik\u00E1cia entity zlyhala pre entityName: {0}, entityid {1} a atrib\u00FAty modifik\u00E1cie {2} s v\u00FDnimkou {3}" }, { "OAMSSA-20141",
        "Nastalo zlyhanie autentifik\u00E1cie pre pou\u017E\u00EDvate\u013Ea {0}, pou\u017E\u00EDvate\u013E nie je jednozna\u010Dn\u00FD v idstore {1} s v\u00FDnimkou {2} " }, { "OAMSSA-20142",
        "Zlyhanie autentifik\u00E1cie pre pou\u017E\u00EDvate\u013Ea {0}, pou\u017E\u00EDvate\u013E sa v idstore {1} nena\u0161iel s v\u00FDnimkou {2}" }, { "OAMSSA-20143",
        "Zlyhanie autentifik\u00E1cie v d\u00F4sledku oper\u00E1cie, ktor\u00E1 nie je podporovan\u00E1 pre pou\u017E\u00EDvate\u013Ea {0} v idstore {1} s v\u00FDnimkou {2}" }, { "OAMSSA-20144",
        "Upozornenie autentifik\u00E1cie pre pou\u017E\u00EDvate\u013Ea: {0}, idstore {1} s v\u00FDnimkou {2} a upozornen\u00EDm {3}" }, { "OAMSSA-20145",
        "Pred zatvoren\u00EDm mno\u017Einy v\u00FDsledkov, sr = {0}" }, { "OAMSSA-20146", "Po zatvoren\u00ED mno\u017Einy v\u00FDsledkov, sr = {0}" },
        { "OAMSSA-20147", "Idstore {0}, dn {1} alebo id {2} vo vstupn\u00FDch parametroch obsahuje konfigurovan\u00FD odde\u013Eova\u010D {3}. " },
        { "OAMSSA-20148", "Vyh\u013Ead\u00E1vac\u00ED re\u0165azec filtra na h\u013Eadanie pou\u017E\u00EDvate\u013Eov je {0}." },
        { "OAMSSA-20149", "Meno pou\u017E\u00EDvate\u013Ea je null alebo pr\u00E1zdne po\u010Das oper\u00E1cie getUser pre idstore {0}" } };
}
