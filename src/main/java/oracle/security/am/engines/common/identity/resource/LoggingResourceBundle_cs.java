/*
 * Supplies the Czech-language log message table for the identity-provider engine, keyed by message
 * IDs of the form OAMSSA-2xxxx. Each value is a message pattern whose {0}, {1} … placeholders are
 * filled by whoever formats the text. The static accessors load, through the standard
 * ResourceBundle lookup, the bundle family under a shared base name for the JVM default locale,
 * and keep the first result in a static field. Every later call to get or res reads from that one
 * cached bundle. Instances of this class are built by the ResourceBundle machinery, which then
 * reads the table through getContents.
 */
package oracle.security.am.engines.common.identity.resource;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

import oracle.core.ojdl.logging.MessageIdKeyResourceBundle;

/**
 * Czech locale variant of the logging bundle family, picked by the ResourceBundle lookup because
 * its name is the base name plus the _cs suffix. It extends ListResourceBundle, so its entries
 * come from the static contents array and not from a properties file. It also implements
 * MessageIdKeyResourceBundle, and the keys it holds are message IDs rather than free text. The
 * static helpers do not return this class directly: they return whatever variant the default
 * locale resolves to, which is this one only when that locale leads to _cs.
 */
public class LoggingResourceBundle_cs extends ListResourceBundle implements MessageIdKeyResourceBundle
{
	// ~ Static Fields/initializers ---------------------------------------------

	private static ResourceBundle instance = null;

	/**
	 * Base name without any locale suffix, so that ResourceBundle.getBundle can append the locale
	 * part itself. For a default locale of cs_CZ, the standard lookup tries the base name with
	 * _cs_CZ, then with _cs, then the bare base name, and uses the first one that exists. Changing
	 * this string to include _cs would break that selection for every other locale.
	 */
	private static final String BUNDLE_KEY_STR =
		"oracle.security.am.engines.common.identity.resource.LoggingResourceBundle";

	// ~ Static Methods ---------------------------------------------------------

	/**
	 * Returns the resource bundle for this logger.
	 *
	 * @return resource bundle whose name is
	 *          "oracle.security.am.engines.common.identity.resource.LoggingResourceBundle"
	 *          associated with the running locale.
	 */
	public static final ResourceBundle getBundle()
	{
		// Lazy initialisation: the first call loads the bundle for the JVM default locale at that
		// moment and stores it in the static instance field. Later calls skip the lookup and reuse
		// that object. A default locale changed after the first call therefore has no effect on
		// messages from get or res.
		if (instance == null)
			instance = ResourceBundle.getBundle(BUNDLE_KEY_STR);

		// When ResourceBundle.getBundle throws MissingResourceException, the assignment above
		// never happens and instance stays null. The exception reaches the caller, and the next
		// call repeats the lookup instead of returning a cached failure.
		return instance;
	}

	/**
	 * Return the resource value for the specified message key for this logger.
	 *
	 * @param key The message key
	 *
	 * @return The resource value
	 */
	public static String get(String key)
	{
		// Looks the key up in the cached bundle, and on a miss ResourceBundle.getString also
		// searches the parent bundles. The call throws MissingResourceException if no bundle in
		// that chain has the key, NullPointerException for a null key, and ClassCastException if
		// the stored value is not a String. The returned text is the raw pattern with its
		// placeholders still in place. For example, in this class's table get("OAMSSA-20003")
		// yields a pattern that ends with {0}. The caller has to substitute that argument, for
		// instance with MessageFormat.
		return getBundle().getString(key);
	}

	/**
	 * Return the resource value for the specified message key for this logger.
	 *
	 * @param key The message key
	 *
	 * @return The resource value
	 */
	public static String res(String key)
	{
		// Plain alias of get, with the same lookup path through the cached default-locale bundle
		// and the same exceptions for missing, null or non-String entries.
		return get(key);
	}

	// ~ Methods ----------------------------------------------------------------

	/* (non-Javadoc)
	     * @see java.util.ListResourceBundle#getContents()
	 */
	@Override
	public Object[][] getContents()
	{
		// Returns the static array itself, not a copy. ListResourceBundle reads it once, on the
		// first lookup against an instance, and copies its pairs into an internal map. Changes
		// made to the array after that point are not seen by that instance. Every key and value
		// must be non-null, or that loading step throws NullPointerException, and every key must
		// be a String. If a key appears twice, the later pair overwrites the earlier one in the
		// map.
		return contents;
	}

	// ~ Static Fields/initializers ---------------------------------------------

	static final Object[][] contents =
	{
		{ "OAMSSA-20001", "Prob\u00edh\u00e1 inicializace poskytovatele identity u\u017eivatele Oracle." },
		{ "OAMSSA-20002", "Byl inicializov\u00e1n diagnostick\u00fd modul." },
		{ "OAMSSA-20003", "Po\u010d\u00e1te\u010dn\u00ed parametry: {0}." },
		{ "OAMSSA-20004", "Registrov\u00e1n\u00ed kolektor\u016f." },
		{ "OAMSSA-20005", "P\u0159i inicializaci rozhran\u00ed API role/u\u017eivatele do\u0161lo k chyb\u011b: {0}." },
		{ "OAMSSA-20006", "Nebyla nalezena konfigurace poskytovatele identity pro: {0}." },
		{
			"OAMSSA-20007",
			"Nelze se p\u0159ipojit k \u00falo\u017ei\u0161ti u\u017eivatel\u016f. \u00dalo\u017ei\u0161t\u011b u\u017eivatel\u016f {0} s parametry initParams {1} nemohlo b\u00fdt inicializov\u00e1no v d\u016fsledku {2}."
		},
		{ "OAMSSA-20008", "Poskytovatel identity u\u017eivatele Oracle byl inicializov\u00e1n." },
		{ "OAMSSA-20009", "Vr\u00e1cen\u00fd identifik\u00e1tor idStore: {0}." },
		{ "OAMSSA-20011", "U\u017eivatel nebyl nalezen: {0}: {1}." },
		{
			"OAMSSA-20012",
			"V\u00fdjimka p\u0159i z\u00edsk\u00e1v\u00e1n\u00ed u\u017eivatelsk\u00fdch atribut\u016f pro u\u017eivatele: {0}, \u00falo\u017ei\u0161t\u011b identit {1} s v\u00fdjimkou {2}"
		},
		{ "OAMSSA-20013", "Vr\u00e1cen\u00e9 hodnoty atributu: {0}." },
		{
			"OAMSSA-20014",
			"Chyba p\u0159i z\u00edsk\u00e1v\u00e1n\u00ed u\u017eivatel\u016f, pro \u00falo\u017ei\u0161t\u011b identit {0} s v\u00fdjimkou {1}."
		},
		{ "OAMSSA-20015", "Neplatn\u00fd po\u010d\u00e1te\u010dn\u00ed index: {0}." },
		{
			"OAMSSA-20016",
			"Chyba p\u0159i z\u00edsk\u00e1v\u00e1n\u00ed u\u017eivatel\u016f podle atributu: {0}, hodnota: {1}, pro \u00falo\u017ei\u0161t\u011b identit {2} s v\u00fdjimkou {3}"
		},

		{
			"OAMSSA-20017",
			"Chyba p\u0159i z\u00edsk\u00e1v\u00e1n\u00ed skupin: {0}, pro \u00falo\u017ei\u0161t\u011b identit {1} s v\u00fdjimkou {2}"
		},
		{ "OAMSSA-20018", "Skupiny nebyly nalezeny: {0}." },
		{
			"OAMSSA-20019",
			"Chyba p\u0159i hled\u00e1n\u00ed skupin pro u\u017eivatele: {0}, pro \u00falo\u017ei\u0161t\u011b identit {1} s v\u00fdjimkou {2}"
		},
		{
			"OAMSSA-20020",
			"Chyba p\u0159i vytv\u00e1\u0159en\u00ed skupiny: {0}, pro \u00falo\u017ei\u0161t\u011b identit {1} s v\u00fdjimkou {2}."
		},
		{
			"OAMSSA-20021",
			"Chyba p\u0159i p\u0159i\u0159azov\u00e1n\u00ed u\u017eivatele: {0} ke skupin\u011b: {1}, pro \u00falo\u017ei\u0161t\u011b identit {2} s v\u00fdjimkou {3}"
		},
		{
			"OAMSSA-20022",
			"Chyba p\u0159i z\u00edsk\u00e1v\u00e1n\u00ed hlavn\u00edho objektu: {0}, pro \u00falo\u017ei\u0161t\u011b identit {1} s v\u00fdjimkou {2}."
		},
		{
			"OAMSSA-20023",
			"Chyba ov\u011b\u0159ov\u00e1n\u00ed pro u\u017eivatele: {0}, pro \u00falo\u017ei\u0161t\u011b identit {1} s v\u00fdjimkou {2} s prim\u00e1rn\u00ed chybovou zpr\u00e1vou {3}"
		},
		{
			"OAMSSA-20024",
			"Nelze odebrat skupinu: {0}, pro \u00falo\u017ei\u0161t\u011b identit {1} s v\u00fdjimkou {2}."
		},
		{
			"OAMSSA-20025",
			"Chyba p\u0159i vytv\u00e1\u0159en\u00ed u\u017eivatele: {0}, \u00falo\u017ei\u0161t\u011b identit: {1}, s v\u00fdjimkou: {2}."
		},
		{
			"OAMSSA-20026",
			"Nelze zru\u0161it u\u017eivatele: {0}, \u00falo\u017ei\u0161t\u011b identit: {1}, s v\u00fdjimkou: {2}."
		},
		{
			"OAMSSA-20027",
			"Nelze z\u00edskat u\u017eivatele: {0}, \u00falo\u017ei\u0161t\u011b identit: {1}, s v\u00fdjimkou: {2}."
		},
		{ "OAMSSA-20028", "Chyba p\u0159i z\u00edsk\u00e1v\u00e1n\u00ed ECID: {0}." },
		{ "OAMSSA-20029", "ldapProviderStr m\u00e1 hodnotu null. Jako v\u00fdchoz\u00ed je proto pou\u017eita hodnota OID." },
		{
			"OAMSSA-20030",
			"Byl zad\u00e1n neplatn\u00fd poskytovatel LDAP: {0}, podporovan\u00ed poskytovatel\u00e9: {1} pro platformu {2}."
		},
		{ "OAMSSA-20031", "Byly zad\u00e1ny neplatn\u00e9 inicializa\u010dn\u00ed parametry." },
		{ "OAMSSA-20032", "Vytv\u00e1\u0159en\u00ed zprost\u0159edkovatele bylo dokon\u010deno." },
		{
			"OAMSSA-20033",
			"Nepoda\u0159ilo se zaregistrovat zprost\u0159edkovatele t\u0159\u00eddy IdentityProviderDiagnosticConfigMediator: {0}."
		},
		{ "OAMSSA-20034", "Do protokolu se nepoda\u0159ilo zapsat metriku: {0} a {1}." },
		{ "OAMSSA-20035", "Do protokolu se nepoda\u0159ilo zapsat dynamickou ud\u00e1lost pro: {0}." },
		{ "OAMSSA-20036", "Do protokolu se nepoda\u0159ilo zapsat dynamickou ud\u00e1lost f\u00e1ze pro: {0}." },
		{
			"OAMSSA-20037",
			"Chyba p\u0159i kontrole, zda je u\u017eivatel: {0} p\u0159i\u0159azen ke skupin\u011b: {1}: pro \u00falo\u017ei\u0161t\u011b identit {2} s v\u00fdjimkou {3}."
		},

		{ "OAMSSA-20038", "Selhalo vyzkou\u0161en\u00ed p\u0159ipojen\u00ed ke {0}." },
		{ "OAMSSA-20039", "Selhala op\u011btovn\u00e1 inicializace poskytovatele identit u\u017eivatel\u016f: {0}." },
		{
			"OAMSSA-20040",
			"Nelze upravit u\u017eivatelsk\u00fd atribut pro u\u017eivatele: {0}, atribut: {1}, hodnota: {2}, pro \u00falo\u017ei\u0161t\u011b identit {3} s v\u00fdjimkou {4}."
		},
		{
			"OAMSSA-20041",
			"Selhalo z\u00edsk\u00e1n\u00ed mapov\u00e1n\u00ed rol\u00ed pro \u00falo\u017ei\u0161t\u011b identit {0}."
		},
		{ "OAMSSA-20042", "P\u0159i na\u010d\u00edt\u00e1n\u00ed inicializa\u010dn\u00edch parametr\u016f do\u0161lo k chyb\u011b: {0}." },
		{
			"OAMSSA-20043",
			"Chyba p\u0159i ov\u011b\u0159ov\u00e1n\u00ed adresy URL serveru LDAP a ov\u011b\u0159ovac\u00edch \u00fadaj\u016f: {0}."
		},
		{ "OAMSSA-20044", "Chyba p\u0159i ov\u011b\u0159ov\u00e1n\u00ed b\u00e1ze prohled\u00e1v\u00e1n\u00ed u\u017eivatel\u016f: {0}." },
		{ "OAMSSA-20045", "Chyba p\u0159i ov\u011b\u0159ov\u00e1n\u00ed b\u00e1ze prohled\u00e1v\u00e1n\u00ed skupiny: {0}." },
		{
			"OAMSSA-20046",
			"B\u00e1ze prohled\u00e1v\u00e1n\u00ed skupiny nebyla nalezena nebo obsahuje 0 prvk\u016f. Je tak\u00e9 mo\u017en\u00e9, \u017ee nen\u00ed platn\u00fd spr\u00e1vce zabezpe\u010den\u00ed rol\u00ed."
		},
		{
			"OAMSSA-20047",
			"V r\u00e1mci b\u00e1ze vyhled\u00e1v\u00e1n\u00ed u\u017eivatel\u016f {0} nebyly nalezeny \u017e\u00e1dn\u00e9 polo\u017eky s atributem {1}."
		},
		{ "OAMSSA-20048", "Neplatn\u00fd atribut u\u017eivatelsk\u00e9ho jm\u00e9na: {0}." },
		{ "OAMSSA-20049", "Jm\u00e9no \u00fa\u010dastn\u00edka {0} neobsahuje \u017e\u00e1dn\u00e9 polo\u017eky." },
		{ "OAMSSA-20050", "Jm\u00e9no \u00fa\u010dastn\u00edka nebylo nalezeno nebo obsahuje nulov\u00fd po\u010det prvk\u016f." },
		{ "OAMSSA-20051", "Chyba p\u0159i zkou\u0161en\u00ed p\u0159ipojen\u00ed: {0}" },
		{ "OAMSSA-20052", "Ov\u011b\u0159ov\u00e1n\u00ed selhalo, proto\u017ee u\u017eivatel je na serveru LDAP blokov\u00e1n." },
		{ "OAMSSA-20053", "Chyba p\u0159i pokusu o p\u00e1rov\u00e1n\u00ed parametr\u016f: {0}" },
		{ "OAMSSA-20054", "Neplatn\u00fd spr\u00e1vce zabezpe\u010den\u00ed rol\u00ed: {0}" },
		{ "OAMSSA-20055", "Selhalo ukon\u010den\u00ed poskytovatele identity: {0}" },
		{ "OAMSSA-20056", "Neplatn\u00e9 kanonick\u00fd n\u00e1zev: {0}" },
		{ "OAMSSA-20057", "Neplatn\u00fd po\u010det prvk\u016f v kanonick\u00e9m n\u00e1zvu: {0}" },
		{ "OAMSSA-20058", "V mapov\u00e1n\u00ed rol\u00ed chyb\u00ed role spr\u00e1vce : {0}" },
		{ "OAMSSA-20059", "Neplatn\u00fd typ ID v kanonick\u00e9m n\u00e1zvu: {0}" },
		{ "OAMSSA-20060", "V mapov\u00e1n\u00ed rol\u00ed chyb\u00ed u\u017eivatel\u00e9 - spr\u00e1vci : {0}" },
		{ "OAMSSA-20061", "V kanonick\u00e9m n\u00e1zvu chyb\u00ed ID: {0}" },
		{ "OAMSSA-20062", "P\u0159i z\u00edsk\u00e1v\u00e1n\u00ed kanonick\u00e9ho n\u00e1zvu do\u0161lo k v\u00fdjimce:" },
		{
			"OAMSSA-20063",
			"Sch\u00e1zej\u00ed role/u\u017eivatel\u00e9 spr\u00e1vy pro syst\u00e9mov\u00e9 \u00falo\u017ei\u0161t\u011b"
		},
		{
			"OAMSSA-20064",
			"Chyba p\u0159i z\u00edsk\u00e1v\u00e1n\u00ed u\u017eivatel\u016f s \u0159et\u011bzcem vyhled\u00e1v\u00e1n\u00ed: {0}, \u00falo\u017ei\u0161t\u011b identit {1} s v\u00fdjimkou {2}"
		},
		{ "OAMSSA-20065", "Selhalo vyhled\u00e1n\u00ed u\u017eivatele: {0}" },
		{
			"OAMSSA-20066",
			"Chyba p\u0159i z\u00edsk\u00e1v\u00e1n\u00ed u\u017eivatel\u016f s \u0159et\u011bzcem vyhled\u00e1v\u00e1n\u00ed: {0}"
		},
		{
			"OAMSSA-20067",
			"Chyba p\u0159i z\u00edsk\u00e1v\u00e1n\u00ed u\u017eivatel\u016f s \u0159et\u011bzcem vyhled\u00e1v\u00e1n\u00ed: {0}"
		},
		{
			"OAMSSA-20068",
			"Chyba p\u0159i z\u00edsk\u00e1v\u00e1n\u00ed u\u017eivatel\u016f s \u0159et\u011bzcem vyhled\u00e1v\u00e1n\u00ed: {0}"
		},
		{
			"OAMSSA-20069",
			"Chyba p\u0159i vyhled\u00e1v\u00e1n\u00ed u\u017eivatele s filtrem vyhled\u00e1v\u00e1n\u00ed: {0} a argumenty: {1}, pro \u00falo\u017ei\u0161t\u011b identit {2} s v\u00fdjimkou {3}"
		},
		{
			"OAMSSA-20070",
			"Chyba p\u0159i vyhled\u00e1v\u00e1n\u00ed u\u017eivatele s b\u00e1z\u00ed prohled\u00e1v\u00e1n\u00ed: {0}, filtrem: {1} a argumenty: {2}, pro \u00falo\u017ei\u0161t\u011b identit {3} s v\u00fdjimkou {4}"
		},
		{ "OAMSSA-20071", "U\u017eivatel {0} byl \u00fasp\u011b\u0161n\u011b ov\u011b\u0159en - Varov\u00e1n\u00ed hesla {1}" },
		{ "OAMSSA-20072", "Ov\u011b\u0159ov\u00e1n\u00ed selhalo, proto\u017ee platnost hesla vypr\u0161ela." },
		{ "OAMSSA-20073", "Hlavn\u00ed objekt nen\u00ed serializovateln\u00fd; vol\u00e1n\u00ed metody getGroups skon\u010d\u00ed zvl\u00e1\u0161tn\u00edm vol\u00e1n\u00edm LDAP" },
		{ "OAMSSA-20074", "U\u017eivatel je deaktivov\u00e1n" },
		{ "OAMSSA-20075", "Minim\u00e1ln\u00ed d\u00e9lka chyby pravidla hesla" },
		{ "OAMSSA-20076", "Heslo nevyhovuje po\u017eadavku na minim\u00e1ln\u00ed po\u017eadovan\u00fd po\u010det \u010d\u00edseln\u00fdch znak\u016f" },
		{ "OAMSSA-20077", "U\u017eivatelsk\u00e9 heslo m\u00e1 hodnotu null" },
		{ "OAMSSA-20078", "Stejn\u00e9 heslo je v historii hesel u\u017eivatele" },
		{ "OAMSSA-20079", "Heslo je neplatn\u00e9 a nem\u016f\u017ee b\u00fdt pou\u017eito" },
		{ "OAMSSA-20080", "U\u017eivatelsk\u00fd \u00fa\u010det je neaktivn\u00ed" },
		{ "OAMSSA-20082", "Platnost u\u017eivatelsk\u00e9ho hesla vypr\u0161ela" },
		{ "OAMSSA-20083", "Varov\u00e1n\u00ed o vypr\u0161en\u00ed platnosti u\u017eivatelsk\u00e9ho hesla" },
		{
			"OAMSSA-20084",
			"Selhala zm\u011bna hesla u\u017eivatele pro u\u017eivatele: {0}, \u00falo\u017ei\u0161t\u011b identit {1} s v\u00fdjimkou: {2}"
		},
		{
			"OAMSSA-20085",
			"Selhala zm\u011bna v\u00edcehodnotov\u00e9ho atributu u\u017eivatele pro u\u017eivatele {0}, \u00falo\u017ei\u0161t\u011b identit {1} s v\u00fdjimkou {2}"
		},
		{ "OAMSSA-20086", "Vyhled\u00e1n\u00ed u\u017eivatele pomoc\u00ed ur\u010dit\u00e9ho atributu selhalo pro atribut {0} a hodnotu {1}" },
		{ "OAMSSA-20087", "Platnost u\u017eivatelsk\u00e9ho \u00fa\u010dtu vypr\u0161ela" },
		{ "OAMSSA-20088", "Varov\u00e1n\u00ed p\u0159i p\u0159ihl\u00e1\u0161en\u00ed opr\u00e1vn\u011bn\u00e9ho u\u017eivatele" },
		{ "OAMSSA-20089", "Varov\u00e1n\u00ed o nutnosti zm\u011bny u\u017eivatelsk\u00e9ho hesla" },
		{ "OAMSSA-20090", "\u00da\u010det s u\u017eivatelsk\u00fdm heslem je p\u0159ed touto IP adresou uzam\u010den\u00fd" },
		{
			"OAMSSA-20091",
			"Nesoulad v konfiguraci vlo\u017een\u00e9ho portu LDAP. Port {0} je definov\u00e1n jako pou\u017e\u00edvan\u00fd, ale je deaktivov\u00e1n."
		},
		{
			"OAMSSA-20092",
			"Nelze upravit u\u017eivatelsk\u00fd atribut pro u\u017eivatele: {0}, atributy: {1}, pro \u00falo\u017ei\u0161t\u011b identit {2} s v\u00fdjimkou {3}."
		},
		{
			"OAMSSA-20093",
			"Nelze inicializovat poskytovatele OPSS pro dan\u00e9 prost\u0159ed\u00ed s parametry {0} kv\u016fli v\u00fdjimce {1}"
		},
		{ "OAMSSA-20094", "Aktualizace vestav\u011bn\u00e9ho \u00falo\u017ei\u0161t\u011b {0} na OPSS s hodnotami {1}" },
		{ "OAMSSA-20095", "Vestav\u011bn\u00e9 \u00falo\u017ei\u0161t\u011b LDAP {0} bylo \u00fasp\u011b\u0161n\u011b aktualizov\u00e1no na OPSS" },
		{ "OAMSSA-20096", "P\u0159i z\u00edsk\u00e1v\u00e1n\u00ed serverov\u00e9 platformy pro JRF {0} do\u0161lo k v\u00fdjimce" },
		{ "OAMSSA-20097", "U\u017eivatel {0} v \u00falo\u017ei\u0161ti identit {1} byl \u00fasp\u011b\u0161n\u011b ov\u011b\u0159en" },
		{ "OAMSSA-20098", "Heslo pro u\u017eivatele {0} v \u00falo\u017ei\u0161ti idstore {1} bylo \u00fasp\u011b\u0161n\u011b zm\u011bn\u011bno." },
		{
			"OAMSSA-20099",
			"Chyba GetUser pro u\u017eivatele s u\u017eivatelsk\u00fdm jm\u00e9nem {0}, u poskytovatele {1} s trasov\u00e1n\u00edm z\u00e1sobn\u00edku v\u00fdjimek {2}"
		},
		{ "OAMSSA-20100", "U\u017eivatel {0} v idstore {1} byl \u00fasp\u011b\u0161n\u011b nalezen" },
		{
			"OAMSSA-20101",
			"\u017d\u00e1dn\u00ed platn\u00ed u\u017eivatel\u00e9 pro podm\u00ednku: atribut {0} a hodnotu {1} v \u00falo\u017ei\u0161ti idstore {2}"
		},
		{
			"OAMSSA-20102",
			"Chyba p\u0159i vyhled\u00e1v\u00e1n\u00ed u\u017eivatele s atributem: {0} a hodnotou: {1}, pro \u00falo\u017ei\u0161t\u011b idstore {2} s v\u00fdjimkou {3}"
		},
		{ "OAMSSA-20103", "U\u017eivatel {0} v idstore {1} byl \u00fasp\u011b\u0161n\u011b zm\u011bn\u011bn" },
		{
			"OAMSSA-20104",
			"U\u017eivatel\u00e9 pro podm\u00ednku: atribut {0} a hodnotu {1} v \u00falo\u017ei\u0161ti idstore {2} byli \u00fasp\u011b\u0161n\u011b vyhled\u00e1ni"
		},
		{
			"OAMSSA-20105",
			"Z\u00edsk\u00e1n\u00ed atribut\u016f a hodnot pro u\u017eivatele {0} s atributy {1} v \u00falo\u017ei\u0161ti idstore {2} bylo \u00fasp\u011b\u0161n\u00e9"
		},
		{
			"OAMSSA-20106",
			"Z\u00edsk\u00e1n\u00ed chyby seznamu u\u017eivatel\u016f pro u\u017eivatele {0} v \u00falo\u017ei\u0161ti identit {1}"
		},
		{
			"OAMSSA-20107",
			"Z\u00edsk\u00e1n\u00ed u\u017eivatel\u016f pro u\u017eivatele {0} v \u00falo\u017ei\u0161ti identit {1} bylo \u00fasp\u011b\u0161n\u00e9"
		},
		{
			"OAMSSA-20108",
			"Z\u00edsk\u00e1n\u00ed seznamu u\u017eivatel\u016f pro u\u017eivatele {0} v \u00falo\u017ei\u0161ti identit {1} bylo \u00fasp\u011b\u0161n\u00e9"
		},
		{
			"OAMSSA-20109",
			"Vytvo\u0159en\u00ed skupiny {0} v \u00falo\u017ei\u0161ti identit {1} bylo \u00fasp\u011b\u0161n\u00e9"
		},
		{
			"OAMSSA-20110",
			"Odebr\u00e1n\u00ed skupiny {0} v \u00falo\u017ei\u0161ti identit {1} bylo \u00fasp\u011b\u0161n\u00e9"
		},
		{
			"OAMSSA-20111",
			"P\u0159i\u0159azen\u00ed u\u017eivatele {0} ke skupin\u011b {1} v \u00falo\u017ei\u0161ti identit {2} bylo \u00fasp\u011b\u0161n\u00e9"
		},
		{
			"OAMSSA-20112",
			"P\u0159i\u0159azen\u00ed skupiny {0} k u\u017eivateli {1} v \u00falo\u017ei\u0161ti identit {2} bylo \u00fasp\u011b\u0161n\u00e9"
		},
		{
			"OAMSSA-20113",
			"Test, zda je u\u017eivatel {0} p\u0159i\u0159azen ke skupin\u011b {1} v \u00falo\u017ei\u0161ti identit {2}, byl \u00fasp\u011b\u0161n\u00fd"
		},
		{
			"OAMSSA-20114",
			"Z\u00edsk\u00e1n\u00ed skupiny {0} v \u00falo\u017ei\u0161ti identit {1} bylo \u00fasp\u011b\u0161n\u00e9"
		},
		{
			"OAMSSA-20115",
			"Z\u00edsk\u00e1n\u00ed rol\u00ed pro roli {0} v \u00falo\u017ei\u0161ti identit {1} bylo \u00fasp\u011b\u0161n\u00e9"
		},
		{
			"OAMSSA-20116",
			"Z\u00edsk\u00e1n\u00ed seznamu rol\u00ed pro roli {0} v \u00falo\u017ei\u0161ti identit {1} bylo \u00fasp\u011b\u0161n\u00e9"
		},
		{
			"OAMSSA-20117",
			"Z\u00edsk\u00e1n\u00ed skupin pro u\u017eivatele {0} v \u00falo\u017ei\u0161ti identit {1} bylo \u00fasp\u011b\u0161n\u00e9"
		},
		{
			"OAMSSA-20118",
			"Z\u00edsk\u00e1n\u00ed seznamu informac\u00ed o skupin\u00e1ch pro u\u017eivatele {0} v \u00falo\u017ei\u0161ti identit {1} bylo \u00fasp\u011b\u0161n\u00e9"
		},
		{
			"OAMSSA-20119",
			"Selhalo z\u00edsk\u00e1n\u00ed seznamu informac\u00ed o skupin\u00e1ch pro u\u017eivatele {0} v \u00falo\u017ei\u0161ti identit {1}"
		},
		{ "OAMSSA-20120", "Neplatn\u00fd po\u010d\u00e1te\u010dn\u00ed index: {0}" },
		{
			"OAMSSA-20121",
			"Selhalo z\u00edsk\u00e1n\u00ed seznamu rol\u00ed pro n\u00e1zev role {0} v \u00falo\u017ei\u0161ti identit {1}"
		},
		{
			"OAMSSA-20122",
			"Selhalo porovn\u00e1n\u00ed u\u017eivatele se specifick\u00fdm atributem pro u\u017eivatele dn {0}, atribut {1}, \u00falo\u017ei\u0161t\u011b identit {2} s v\u00fdjimkou {3}"
		},
		{
			"OAMSSA-20123",
			"Porovn\u00e1n\u00ed pro atribut u\u017eivatele bylo \u00fasp\u011b\u0161n\u00e9 pro u\u017eivatele dn {0}, atribut {1} a \u00falo\u017ei\u0161t\u011b identit {2}"
		},
		{
			"OAMSSA-20124",
			"Vytvo\u0159en\u00ed u\u017eivatele {0} v \u00falo\u017ei\u0161ti identit {1} bylo \u00fasp\u011b\u0161n\u00e9"
		},
		{
			"OAMSSA-20125",
			"P\u0159i pokusu o aktualizaci t\u0159\u00eddy objekt\u016f pro u\u017eivatele OAM {0} v \u00falo\u017ei\u0161ti s ID {1} pomoc\u00ed t\u0159\u00edd objekt\u016f {2} do\u0161lo k v\u00fdjimce {3}"
		},
		{
			"OAMSSA-20126",
			"P\u0159id\u00e1n\u00ed u\u017eivatelsk\u00e9 t\u0159\u00eddy objektu pro u\u017eivatele {0} v \u00falo\u017ei\u0161ti s ID {1} pomoc\u00ed t\u0159\u00edd objekt\u016f {2} bylo \u00fasp\u011b\u0161n\u00e9"
		},
		{ "OAMSSA-20127", "T\u0159\u00edda objektu nen\u00ed p\u0159id\u00e1na k u\u017eivateli {0}, proto\u017ee ji\u017e p\u0159id\u00e1na byla" },
		{
			"OAMSSA-20128",
			"T\u0159\u00edda objektu je p\u0159id\u00e1v\u00e1na k u\u017eivateli {0} v \u00falo\u017ei\u0161ti ID {1}, proto\u017ee je\u0161t\u011b p\u0159id\u00e1na nebyla"
		},
		{ "OAMSSA-20129", "Tato metoda vr\u00e1t\u00ed {0}" },
		{ "OAMSSA-20130", "Atribut userIDAttribute = {0} a hodnota userIDAttributeValue = {1}" },
		{
			"OAMSSA-20131",
			"U\u017eivatelsk\u00e9 heslo neodpov\u00edd\u00e1 standard\u016fm kvality nastaven\u00fdm adres\u00e1\u0159em"
		},
		{
			"OAMSSA-20132",
			"U\u017eivatelsk\u00e9 heslo lze zm\u011bnit a\u017e po dosa\u017een\u00ed stanoven\u00e9ho minim\u00e1ln\u00edho st\u00e1\u0159\u00ed"
		},
		{ "OAMSSA-20133", "U\u017eivatelsk\u00e9 heslo nelze zm\u011bnit, proto\u017ee to nen\u00ed povoleno" },
		{
			"OAMSSA-20134",
			"U\u017eivatel mus\u00ed zadat star\u00e9 heslo, aby prob\u011bhla operace zm\u011bny hesla"
		},
		{ "OAMSSA-20135", "Chyba p\u0159i z\u00edsk\u00e1v\u00e1n\u00ed podrobnost\u00ed o z\u00e1kazn\u00edkovi " },
		{
			"OAMSSA-20136",
			"U\u017eivatel {0} m\u00e1 v \u00falo\u017ei\u0161ti identit {1} varovn\u00fd chybov\u00fd k\u00f3d ov\u011b\u0159ov\u00e1n\u00ed {2}"
		},
		{ "OAMSSA-20137", "Vyhled\u00e1v\u00e1n\u00ed entity prob\u011bhlo \u00fasp\u011b\u0161n\u011b pro entityName: {0}, Searchbase {1}, searchFilter {2}, valueList {3}, rozsah {4}, returnAttr {5} s returnEntities {6}" },
		{ "OAMSSA-20138", "Vyhled\u00e1v\u00e1n\u00ed entity selhalo pro entityName: {0}, Searchbase {1}, searchFilter {2}, valueList {3}, rozsah {4}, returnAttr {5} s v\u00fdjimkou {6}" },
		{ "OAMSSA-20139", "Zm\u011bna entity prob\u011bhla \u00fasp\u011b\u0161n\u011b pro entityName: {0}, entityid {1} a zm\u011bnu atribut\u016f {2}" },
		{ "OAMSSA-20140", "Zm\u011bna entity selhala pro entityName: {0}, entityid {1} a zm\u011bnu atribut\u016f {2} s v\u00fdjimkou {3}" },
		{
			"OAMSSA-20141",
			"Selh\u00e1n\u00ed ov\u011b\u0159en\u00ed u\u017eivatele {0}. U\u017eivatel nen\u00ed jedine\u010dn\u00fd v \u00falo\u017ei\u0161ti identit {1} s v\u00fdjimkou {2} "
		},
		{ "OAMSSA-20142", "Selh\u00e1n\u00ed ov\u011b\u0159en\u00ed u\u017eivatele {0}, u\u017eivatel nebyl nalezen v \u00falo\u017ei\u0161ti identit {1} s v\u00fdjimkou {2} " },
		{
			"OAMSSA-20143",
			"Selh\u00e1n\u00ed ov\u011b\u0159en\u00ed kv\u016fli operaci, kter\u00e1 nen\u00ed podporovan\u00e1 pro u\u017eivatele {0} v \u00falo\u017ei\u0161ti identit {1} s v\u00fdjimkou {2} "
		},
		{
			"OAMSSA-20144",
			"Varov\u00e1n\u00ed ov\u011b\u0159en\u00ed pro u\u017eivatele {0}, pro \u00falo\u017ei\u0161t\u011b identit {1} s v\u00fdjimkou {2} a varov\u00e1n\u00edm {3}"
		},
		{ "OAMSSA-20145", "P\u0159ed uzav\u0159en\u00edm sady v\u00fdsledk\u016f, sr = {0}" },
		{ "OAMSSA-20146", "Po uzav\u0159en\u00ed sady v\u00fdsledk\u016f, sr = {0}" },
		{
			"OAMSSA-20147",
			"Skladi\u0161t\u011b ID vstupn\u00edch parametr\u016f {0}, dn {1}, nebo ID {2} obsahuje konfigurovan\u00fd odd\u011blovac\u00ed znak {3}. "
		},
		{ "OAMSSA-20148", "Vyhled\u00e1vac\u00ed \u0159et\u011bzec filtru pou\u017eit\u00fd k vyhled\u00e1n\u00ed u\u017eivatel\u016f je {0}." },
		{
			"OAMSSA-20149",
			"P\u0159i prov\u00e1d\u011bn\u00ed metody getUser pro IdStore {0} m\u00e1 jm\u00e9no u\u017eivatele hodnotu null nebo je pr\u00e1zdn\u00e9."
		}
	};
}
