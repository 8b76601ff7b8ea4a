/*
 * Supplies Norwegian text for identity-provider log and error messages, mapping each message ID of
 * the form OAMSSA-2xxxx to a message pattern. Java's ResourceBundle lookup creates this class
 * through its public no-argument constructor and reads the key/pattern pairs that getContents
 * returns. The static helpers work separately: getBundle loads the bundle named by the base name
 * (without the _no suffix) for the JVM default locale and caches it in a static field, and get and
 * res look keys up in that cached bundle. As a result, the static helpers do not necessarily read
 * this class's own table: the locale in effect at the first getBundle call decides which variant
 * every later call sees.
 */
package oracle.security.am.engines.common.identity.resource;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

import oracle.core.ojdl.logging.MessageIdKeyResourceBundle;

/**
 * Norwegian variant of the LoggingResourceBundle family, selected by ResourceBundle for a
 * Norwegian locale. Because it extends ListResourceBundle, the only thing it has to provide is the
 * array of pairs from getContents.
 */
public class LoggingResourceBundle_no extends ListResourceBundle implements MessageIdKeyResourceBundle {
  /**
   * Cache for the base-named bundle. It stays null until a getBundle call completes without
   * throwing, and from then on every static helper reuses the same object.
   */
  private static ResourceBundle instance;

  /**
   * ResourceBundle.getBundle creates ListResourceBundle subclasses by reflection, which needs this
   * public constructor with no arguments. It sets up no state, because all the data sits in the
   * static contents array.
   */
  public LoggingResourceBundle_no() {
  }

  /**
   * Returns the cached bundle and loads it on the first call only. The result is the bundle for
   * the base name under the default locale at that moment, so later changes to the default locale
   * have no effect here.
   */
  public static final ResourceBundle getBundle() {
    // The load runs only while the field is still null. If the load throws
    // MissingResourceException, nothing is assigned, so the next call tries the load again instead
    // of caching a failure.
    if (instance == null) {
      // The name has no locale suffix, and ResourceBundle adds the suffixes itself. For example,
      // with a default locale of no it tries LoggingResourceBundle_no first, and for a key missing
      // there it falls back to the base LoggingResourceBundle as the parent.
      instance = ResourceBundle.getBundle("oracle.security.am.engines.common.identity.resource.LoggingResourceBundle");
    }
    // Every caller gets the same shared instance. Nothing in this class ever resets the field once
    // it is set.
    return instance;
  }

  /**
   * Looks up one message pattern by its OAMSSA ID in the cached bundle. It goes through getBundle,
   * so the first call to get also triggers the load.
   */
  public static String get(String key) {
    // getString throws MissingResourceException when neither the chosen bundle nor its parents
    // hold the key. This table has no OAMSSA-20010 or OAMSSA-20081, so when this class is the one
    // chosen, those IDs resolve only through a parent bundle or else throw. Every value here is a
    // String, so the ClassCastException path of getString cannot come from this table.
    return getBundle().getString(key);
  }

  /**
   * Another name for get, with the same lookup, the same cached bundle and the same exceptions on
   * a missing key.
   */
  public static String res(String key) {
    // Simply delegates, so any change to get changes res as well.
    return get(key);
  }

  /**
   * Called by ListResourceBundle, which reads the returned pairs when it first needs to resolve a
   * key and answers later lookups from what it has already read. Each inner array must be a String
   * key followed by its value.
   */
  public Object[][] getContents() {
    // Hands back the static array itself rather than a copy, so every instance shares one table
    // and any change to its elements would be seen by all of them.
    return contents;
  }

  /**
   * Each row pairs a message ID with a pattern that has numbered placeholders such as {0} through
   * {6}, and the lookup returns these placeholders unfilled. For example,
   * getString("OAMSSA-20003") on this bundle gives the text ending in "{0}." exactly as written,
   * and the caller supplies the value that goes in its place. Keys must stay unique, because the
   * rows are looked up by key. Some IDs share the same wording, such as OAMSSA-20066 through
   * OAMSSA-20068, or OAMSSA-20015 and OAMSSA-20120 (which differ only by a final period), yet each
   * is still its own entry. Adding a message means adding a row with a new ID here and in the
   * other locale variants. Any ID left out of a variant falls back to the parent bundle.
   */
  static final Object[][] contents = {
        { "OAMSSA-20001", "Initialiserer Oracle-brukeridentitetsleverandør." }, 
        { "OAMSSA-20002", "Diagnostikkmotor ble initialisert." }, 
        { "OAMSSA-20003", "Opprinnelige parametre: {0}." }, 
        { "OAMSSA-20004", "Registrerer innsamlere." }, 
        { "OAMSSA-20005", "Feil ved initialisering av bruker/rolle-API-en {0}." }, 
        { "OAMSSA-20006", "Finner ikke konfigurasjon av identitetsleverandør for {0}." }, 
        { "OAMSSA-20007", "Kan ikke koble til brukerlageret. Kan ikke initialisere brukerlageret {0} med initParams {1} på grunn av {2}." }, 
        { "OAMSSA-20008", "Oracle-brukeridentitetsleverandør er initialisert." }, 
        { "OAMSSA-20009", "Returnerer ID-lageret {0}." }, 
        { "OAMSSA-20011", "Finner ikke brukeren {0}: {1}." }, 
        { "OAMSSA-20012", "Unntak ved henting av brukerattributter for brukeren {0}, ID-lager {1} med unntaket {2}" }, 
        { "OAMSSA-20013", "Returnerer med attributtverdier: {0}." }, 
        { "OAMSSA-20014", "Feil ved henting av brukere for ID-lageret {0} med unntaket {1}." }, 
        { "OAMSSA-20015", "Ugyldig startindeks: {0}." }, 
        { "OAMSSA-20016", "Feil ved henting av brukere etter attributtet {0}, verdien {1}, for ID-lageret {2} med unntaket {3}" }, 
        { "OAMSSA-20017", "Feil ved henting av gruppene {0}, for ID-lageret {1} med unntaket {2}" }, 
        { "OAMSSA-20018", "Finner ikke grupper: {0}." }, 
        { "OAMSSA-20019", "Feil ved søk etter grupper for brukeren {0}, for ID-lageret {1} med unntaket {2}" }, 
        { "OAMSSA-20020", "Kan ikke opprette gruppen {0} for ID-lageret {1} med unntaket {2}." }, 
        { "OAMSSA-20021", "Kan ikke tilordne brukeren {0} til gruppen {1} for ID-lageret {2} med unntaket {3}" }, 
        { "OAMSSA-20022", "Feil ved henting av prinsipalen {0} for ID-lageret {1} med unntaket {2}" }, 
        { "OAMSSA-20023", "Autentiseringsfeil for brukeren {0} for ID-lageret {1} med unntaket {2}, og den primære feilmeldingen er {3}" }, 
        { "OAMSSA-20024", "Kan ikke fjerne gruppen {0} for ID-lageret {1} med unntaket {2}." }, 
        { "OAMSSA-20025", "Kan ikke opprette brukeren {0} for ID-lageret {1} med unntaket {2}." }, 
        { "OAMSSA-20026", "Kan ikke fjerne brukeren {0} for ID-lageret {1} med unntaket {2}." }, 
        { "OAMSSA-20027", "Kan ikke hente brukeren {0} for ID-lageret {1} med unntaket {2}." }, 
        { "OAMSSA-20028", "Feil ved henting av ECID: {0}." }, 
        { "OAMSSA-20029", "ldapProviderStr er null. Bruker derfor standardverdien OID." }, 
        { "OAMSSA-20030", "Ugyldig LDAP-leverandør er angitt: {0}, leverandører som støttes: {1} for plattform {2}." }, 
        { "OAMSSA-20031", "Ugyldige initialiseringsparametre er angitt." }, 
        { "OAMSSA-20032", "Bygging av formidler er fullført." }, 
        { "OAMSSA-20033", "Kan ikke registrere IdentityProviderDiagnosticConfigMediator: {0}." }, 
        { "OAMSSA-20034", "Kan ikke logge måling: {0} og {1}." }, 
        { "OAMSSA-20035", "Kan ikke logge dynamisk hendelse for {0}." }, 
        { "OAMSSA-20036", "Kan ikke logge dynamisk fasehendelse: {0}." }, 
        { "OAMSSA-20037", "Kan ikke kontrollere om brukeren {0} er tilordnet til gruppen {1} for ID-lageret {2} med unntaket {3}." }, 
        { "OAMSSA-20038", "Kan ikke teste tilkobling til: {0}." }, 
        { "OAMSSA-20039", "Kan ikke initialisere brukeridentitetsleverandør på nytt: {0}." }, 
        { "OAMSSA-20040", "Kan ikke endre brukerattributt for brukeren {0}, attributtet {1}, verdien {2}, for ID-lageret {3} med unntaket {4}." }, 
        { "OAMSSA-20041", "Kan ikke hente rolletilordninger for ID-lageret {0}." }, 
        { "OAMSSA-20042", "Feil ved henting av opprinnelige parametre: {0}." }, 
        { "OAMSSA-20043", "Feil ved validering av LDAP-URL og -påloggingsinformasjon: {0}." }, 
        { "OAMSSA-20044", "Feil ved validering av brukersøkebasen {0}." }, 
        { "OAMSSA-20045", "Feil ved validering av gruppesøkebasen {0}." }, 
        { "OAMSSA-20046", "Finner ikke gruppesøkebasen, den har 0 elementer, eller administrator for rollesikkerhet er ugyldig." }, 
        { "OAMSSA-20047", "Finner ingen oppføringer under brukersøkebasen {0} med attributtet {1}." }, 
        { "OAMSSA-20048", "Ugyldig brukernavnattributt: {0}." }, 
        { "OAMSSA-20049", "Abonnentnavnet {0} har ingen oppføringer." }, 
        { "OAMSSA-20050", "Finner ikke abonnentnavnet, eller det har 0 elementer." }, 
        { "OAMSSA-20051", "Feil ved testing av tilkobling: {0}" }, 
        { "OAMSSA-20052", "Autentisering mislyktes siden brukeren er låst i LDAP." }, 
        { "OAMSSA-20053", "Feil ved avstemming av parametre: {0}" }, 
        { "OAMSSA-20054", "Ugyldig administrator for rollesikkerhet: {0}" }, 
        { "OAMSSA-20055", "Mislykket avslutning av IdentityProvider: {0}" }, 
        { "OAMSSA-20056", "Ugyldig fast navn {0}" }, 
        { "OAMSSA-20057", "Ugyldig antall elementer i det faste navnet {0}" }, 
        { "OAMSSA-20058", "Manglende administratorroller i rolletilordningene {0}" }, 
        { "OAMSSA-20059", "Ugyldig ID-type i det faste navnet {0}" }, 
        { "OAMSSA-20060", "Manglende administratorbrukere i rolletilordningene {0}" }, 
        { "OAMSSA-20061", "Manglende ID i det faste navnet {0}" }, 
        { "OAMSSA-20062", "Det oppstod et unntak ved henting av faktisk navn:" }, 
        { "OAMSSA-20063", "Manglende administratorroller/brukere for systemlager" }, 
        { "OAMSSA-20064", "Kan ikke hente brukere med søkestrengen {0}, ID-lageret {1} med unntaket {2}" }, 
        { "OAMSSA-20065", "Feil ved lokalisering av brukeren {0}" }, 
        { "OAMSSA-20066", "Feil ved henting av brukere med søkestrengen {0}" }, 
        { "OAMSSA-20067", "Feil ved henting av brukere med søkestrengen {0}" }, 
        { "OAMSSA-20068", "Feil ved henting av brukere med søkestrengen {0}" }, 
        { "OAMSSA-20069", "Feil ved søk etter brukeren med søkefilteret {0} og argumentene {1} for ID-lageret {2} med unntaket {3}" }, 
        { "OAMSSA-20070", "Feil ved søk etter brukeren med søkebasen {0}, filteret {1} og argumentene {2} for ID-lageret {3} med unntaket {4}" }, 
        { "OAMSSA-20071", "Brukeren {0} er autentisert - passordadvarsel: {1}" }, 
        { "OAMSSA-20072", "Autentisering mislyktes fordi passordet er utløpt." }, 
        { "OAMSSA-20073", "Prinsipalobjektet er ikke serialiserbart, getGroups-kallet vil resultere i et ekstra LDAP-kall" }, 
        { "OAMSSA-20074", "Brukeren er deaktivert" }, 
        { "OAMSSA-20075", "Regelfeil knyttet til minimumslengde for passord" }, 
        { "OAMSSA-20076", "Passordet oppfyller ikke kravet om minste antall numeriske tegn" }, 
        { "OAMSSA-20077", "Brukerpassordet er null" }, 
        { "OAMSSA-20078", "Det samme passordet finnes i brukerpassordhistorikken" }, 
        { "OAMSSA-20079", "Passordet er ugyldig og kan ikke brukes" }, 
        { "OAMSSA-20080", "Brukerkontoen er inaktiv" }, 
        { "OAMSSA-20082", "Brukerpassordet er utløpt" }, 
        { "OAMSSA-20083", "Varsel om at brukerpassordet er utløpt" }, 
        { "OAMSSA-20084", "Endring av brukerpassord mislyktes for brukeren {0}, ID-lageret {1} med unntaket {2}" }, 
        { "OAMSSA-20085", "Endring av attributt med flere verdier for bruker mislyktes for brukeren {0}, ID-lageret {1} med unntaket {2}" }, 
        { "OAMSSA-20086", "Forsøk på å finne bruker via et spesifikt attributt mislyktes for attributtet {0} og verdien {1}" }, 
        { "OAMSSA-20087", "Brukerkontoen er utløpt" }, 
        { "OAMSSA-20088", "Varsel om ekstra pålogging for bruker" }, 
        { "OAMSSA-20089", "Varsel om at brukerpassordet må endres" }, 
        { "OAMSSA-20090", "Brukerpassordkontoen er låst fra denne IP-adressen" }, 
        { "OAMSSA-20091", "Manglende samsvar i konfigurasjonen av den innebygde LDAP-porten. Porten {0} er definert for bruk, men denne porten er deaktivert." }, 
        { "OAMSSA-20092", "Kan ikke endre brukerattributt for brukeren {0}, attributtene {1}, for ID-lageret {2} med unntaket {3}." }, 
        { "OAMSSA-20093", "Kan ikke initialisere OPSS-leverandør for det angitte miljøet med parametrene {0} på grunn av unntaket {1}" }, 
        { "OAMSSA-20094", "Oppdaterer det innebygde LDAP-lageret {0} til OPSS med verdiene {1}" }, 
        { "OAMSSA-20095", "Det innebygde LDAP-lageret {0} er oppdatert til OPSS" }, 
        { "OAMSSA-20096", "Det oppstod et unntak ved henting av tjenerplattformen fra JRF {0}" }, 
        { "OAMSSA-20097", "Brukeren {0} i ID-lageret {1} er autentisert" }, 
        { "OAMSSA-20098", "Passordet for brukeren {0} i ID-lageret {1} er endret" }, 
        { "OAMSSA-20099", "GetUser-feil for brukeren med brukernavnet {0}, hos leverandøren {1} med unntaksstakksporingen {2}" }, 
        { "OAMSSA-20100", "Fant brukeren {0} i ID-lageret {1}" }, 
        { "OAMSSA-20101", "Ingen gyldige brukere for betingelsen: attributtet {0} og verdien {1} i ID-lageret {2}" }, 
        { "OAMSSA-20102", "Feil ved lokalisering av brukeren med attributtet {0} og verdien {1} for ID-lageret {2} med unntaket {3}" }, 
        { "OAMSSA-20103", "Brukeren {0} i ID-lageret {1} er endret" }, 
        { "OAMSSA-20104", "Brukere for betingelsen: attributtet {0} og verdien {1} i ID-lageret {2}" }, 
        { "OAMSSA-20105", "Hentet brukerattributter og -verdier for brukeren {0} med attributtene {1} i ID-lageret {2}" }, 
        { "OAMSSA-20106", "Feil ved henting av brukerliste for brukeren {0} i ID-lageret {1}" }, 
        { "OAMSSA-20107", "Hentet brukere for brukeren {0} i ID-lageret {1}" }, 
        { "OAMSSA-20108", "Hentet brukerliste for brukeren {0} i ID-lageret {1}" }, 
        { "OAMSSA-20109", "Opprettet gruppen {0} i ID-lageret {1}" }, 
        { "OAMSSA-20110", "Fjernet gruppen {0} i ID-lageret {1}" }, 
        { "OAMSSA-20111", "Tilordnet brukeren {0} til gruppen {1} i ID-lageret {2}" }, 
        { "OAMSSA-20112", "Tilordnet gruppen {0} til brukeren {1} i ID-lageret {2}" }, 
        { "OAMSSA-20113", "Testet om brukeren {0} er tilordnet til gruppen {1} i ID-lageret {2}" }, 
        { "OAMSSA-20114", "Hentet grupper {0} i ID-lageret {1}" }, 
        { "OAMSSA-20115", "Hentet roller for rollen {0} i ID-lageret {1}" }, 
        { "OAMSSA-20116", "Hentet rolleliste for rollen {0} i ID-lageret {1}" }, 
        { "OAMSSA-20117", "Hentet grupper for brukeren {0} i ID-lageret {1}" }, 
        { "OAMSSA-20118", "Hentet liste over gruppeopplysninger for brukeren {0} i ID-lageret {1}" }, 
        { "OAMSSA-20119", "Kan ikke hente liste over gruppeopplysninger for brukeren {0} i ID-lageret {1}" }, 
        { "OAMSSA-20120", "Ugyldig startindeks: {0}" }, 
        { "OAMSSA-20121", "Kan ikke hente rolleliste for rollenavnet {0} i ID-lageret {1}" }, 
        { "OAMSSA-20122", "Kan ikke sammenligne brukeren med det spesifikke attributtet for det unike brukernavnet {0}, attributtet {1}, ID-lageret {2} med unntaket {3}" }, 
        { "OAMSSA-20123", "Sammenlignet brukerattributtet for det unike brukernavnet {0}, attributtet {1} og ID-lageret {2}" }, 
        { "OAMSSA-20124", "Brukeren {0} ble opprettet i ID-lageret {1}" }, 
        { "OAMSSA-20125", "Unntak ved forsøk på å oppdatere objectclass for oamuser {0} i idstore {1} med objectclasses {2} med unntaket {3}" }, 
        { "OAMSSA-20126", "Bruker-objectclass for brukeren {0} ble lagt til i idstore {1} med objectclasses {2}" }, 
        { "OAMSSA-20127", "Legger ikke til objektklasse for brukeren {0} fordi den allerede er lagt til" }, 
        { "OAMSSA-20128", "Legger til objektklasse for brukeren {0} i idstore {1} fordi den ikke er lagt til" }, 
        { "OAMSSA-20129", "Denne metoden kommer til å returnere {0}" }, 
        { "OAMSSA-20130", "userIDAttribute = {0}, og userIDAttributeValue = {1}" }, 
        { "OAMSSA-20131", "Brukerpassordet er ikke i samsvar med kvalitetsstandardene angitt av katalogen" }, 
        { "OAMSSA-20132", "Brukerpassordet har en bestemt minimumsalder før det det kan endres" }, 
        { "OAMSSA-20133", "Kan ikke endre brukerpassordet ettersom dette ikke er tillatt" }, 
        { "OAMSSA-20134", "Brukeren må angi det gamle passordet for at passordendringsoperasjonen skal fungere" }, 
        { "OAMSSA-20135", "Feil ved henting av leierdetaljer " }, 
        { "OAMSSA-20136", "Brukeren {0} i ID-lageret {1} har en advarselsfeilkode for autentisering, {2}" }, 
        { "OAMSSA-20137", "Søk etter entitet er utført for entityName: {0}, søkebasen {1}, searchFilter {2}, valueList {3}, omfanget {4}, returnAttr {5} med returnEntities {6}" }, 
        { "OAMSSA-20138", "Søk etter entitet mislyktes for entityName: {0}, søkebasen {1}, searchFilter {2}, valueList {3}, omfanget {4}, returnAttr {5} med unntaket {6}" }, 
        { "OAMSSA-20139", "Endring av entitet er utført for entityName: {0}, entityid {1} og endringsattributtene {2}" }, 
        { "OAMSSA-20140", "Endring av entitet mislyktes for entityName {0}, entityid {1} og endringsattributtene {2} med unntaket {3}" }, 
        { "OAMSSA-20141", "Det oppstod en autentiseringsfeil for brukeren {0}. Brukeren er ikke unik i idstore {1} med unntaket {2} " }, 
        { "OAMSSA-20142", "Det oppstod en autentiseringsfeil for brukeren {0}. Finner ikke brukeren i ID-lageret {1} med unntaket {2}" }, 
        { "OAMSSA-20143", "Det oppstod en autentiseringsfeil fordi operasjonen ikke støttes for brukeren {0} i ID-lageret {1} med unntaket {2}" }, 
        { "OAMSSA-20144", "Autentiseringsadvarsel for brukeren {0} for idstore {1} med unntaket {2} og advarselen {3}" }, 
        { "OAMSSA-20145", "sr = {0} før resultatsettet lukkes" }, 
        { "OAMSSA-20146", "sr = {0} etter at resultatsettet er blitt lukket" }, 
        { "OAMSSA-20147", "ID-lageret {0} for inndataparametre, det unike navnet {1} eller ID-en {2} inneholder det konfigurerte skilletegnet {3}. " }, 
        { "OAMSSA-20148", "Filtersøkestrengen som brukes til å finne brukere, er {0}." }, 
        { "OAMSSA-20149", "Brukernavnet er null eller tomt under getUser for idstore {0}" } };
}
