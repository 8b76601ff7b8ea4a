/*
 * Supplies French (Canada) text for identity-provider log messages as a ListResourceBundle that
 * maps message IDs such as OAMSSA-20007 to MessageFormat patterns with numbered arguments. The
 * standard ResourceBundle lookup picks this class for the fr_CA locale under the base name ending
 * in LoggingResourceBundle, and reads its table through getContents. The static helpers keep one
 * separate cached bundle, loaded under that base name for the JVM default locale, and resolve keys
 * against it. That bundle is not necessarily this class. The helpers and the table share no state.
 */
package oracle.security.am.engines.common.identity.resource;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

import oracle.core.ojdl.logging.MessageIdKeyResourceBundle;

/**
 * The _fr_CA suffix on the base name is what makes ResourceBundle.getBundle choose this class for
 * the French (Canada) locale. Keys not found here are looked up in the parent chain, fr and then
 * the base bundle, where those bundles exist. The class implements MessageIdKeyResourceBundle and
 * puts only message IDs in its key column.
 */
public class LoggingResourceBundle_fr_CA extends ListResourceBundle implements MessageIdKeyResourceBundle {

    /**
     * Holds the bundle from the first getBundle call that found it null, and every later call
     * reuses it. It is loaded for the default locale at that moment, so a later change of the
     * default locale does not change which bundle the static helpers read.
     */
    private static ResourceBundle instance;
    /**
     * ResourceBundle.getBundle creates candidate bundle classes by reflection and needs a public
     * no-argument constructor, so this constructor must stay public and without parameters. It
     * does nothing, because the message table is static and belongs to the class.
     */
    public LoggingResourceBundle_fr_CA() {
    }
    /**
     * Resolves the base bundle name, not this class's own name, so the locale fallback chain
     * decides which variant is returned. For example, under a fr_CA default locale it returns an
     * instance of this class, and under an English default it returns whatever matches that locale
     * or the base bundle.
     */
    public static final ResourceBundle getBundle () {
      // A null check gives lazy loading: the lookup cost is paid on the first call, and each later
      // call returns the cached object. No bundle is created if no caller ever asks for one.
      if (instance == null) {
        // The one-argument getBundle uses Locale.getDefault() and the caller's class loader. If no
        // bundle matches the base name, it throws MissingResourceException, and instance stays
        // null, so the next call tries the lookup again.
        instance = ResourceBundle.getBundle ("oracle.security.am.engines.common.identity.resource.LoggingResourceBundle");
      }
      // Returns the cached bundle, which is never null at this point, because a failed lookup
      // throws before this statement.
      return instance;
    }
    
    /**
     * Looks up the raw pattern for a message ID in the default-locale bundle. The text returned
     * still contains placeholders such as {0} and doubled apostrophes, and is not formatted.
     */
    public static String get (String key) {
      // getString follows the bundle's parent chain and throws MissingResourceException when no
      // bundle in it holds the key, for example OAMSSA-20010, which is absent from this table. A
      // null key causes NullPointerException.
      return getBundle().getString(key);
    }
    
    /**
     * Alias for get with identical results and exceptions. It adds no formatting or fallback text
     * of its own.
     */
    public static String res (String key) {
      // Delegates directly, so any future change to the lookup belongs in get, and both entry
      // points then stay consistent.
      return get (key);
    }

    
    /**
     * ListResourceBundle calls this lazily on its first key lookup and copies the pairs into an
     * internal map. Edits to the array made after that first lookup have no effect on that bundle
     * instance.
     */
    public Object[][] getContents() {
        // Returns the shared static array itself rather than a copy. Every instance of this class
        // therefore reads the same table.
        return contents;
    }

    /**
     * Each row is a pair of a String message ID and a String pattern, and getString needs the
     * second element to be a String. IDs run upward from OAMSSA-20001 to OAMSSA-20149, each
     * appearing once, with gaps at 20010 and 20081. Order does not matter for lookup, because the
     * rows are loaded into a map. In patterns with numbered arguments, apostrophes are written as
     * two quote characters, because MessageFormat treats a single quote as the start of a quoted
     * literal. For example, "l''idStore {1}" formats to l'idStore followed by the second argument.
     * Several IDs share identical text, such as 20015 and 20120, and 20066 through 20068.
     */
    static final Object[][] contents = {
        {"OAMSSA-20001","Initialisation du fournisseur d'identités d'utilisateur Oracle."},
        {"OAMSSA-20002","Moteur de diagnostic initialisé."},
        {"OAMSSA-20003","Paramètres initiaux : {0}."},
        {"OAMSSA-20004","Inscription des collecteurs."},
        {"OAMSSA-20005","Erreur lors de l''initialisation de l''API d''utilisateur/de rôle : {0}."},
        {"OAMSSA-20006","Configuration du fournisseur d''identités introuvable pour : {0}."},
        {"OAMSSA-20007","Connexion au magasin d''utilisateurs impossible. Le magasin d''utilisateurs {0} avec les paramètres d''initialisation {1} ne peut pas être initialisé. Motif : {2}."},
        {"OAMSSA-20008","Fournisseur d'identités d'utilisateur Oracle initialisé."},
        {"OAMSSA-20009","Retour d''idStore : {0}."},
        {"OAMSSA-20011","Utilisateur introuvable : {0} : {1}."},
        {"OAMSSA-20012","Exception lors de l''obtention des attributs de l''utilisateur : {0}, idStore {1} avec l''exception {2}."},
        {"OAMSSA-20013","Retour avec les valeurs d''attribut : {0}."},
        {"OAMSSA-20014","Échec de l''obtention des utilisateurs, pour l''idStore {0} avec l''exception {1}."},
        {"OAMSSA-20015","Index de début non valide : {0}."},
        {"OAMSSA-20016","Échec de l''obtention des utilisateurs par l''attribut : {0}, valeur : {1}, pour l''idStore {2} avec l''exception {3}"},
        {"OAMSSA-20017","Échec de l''obtention des groupes : {0}, pour l''idStore {1} avec l''exception {2}"},
        {"OAMSSA-20018","Groupes introuvables : {0}."},
        {"OAMSSA-20019","Échec de la recherche des groupes pour l''utilisateur : {0}, pour l''idStore {1} avec l''exception {2}"},
        {"OAMSSA-20020","Échec de la création du groupe : {0}, pour l''idStore {1} avec l''exception {2}."},
        {"OAMSSA-20021","Échec de l''affectation de l''utilisateur {0} au groupe : {1}, pour l''idStore {2} avec l''exception {3}"},
        {"OAMSSA-20022","Échec de l''obtention du principal : {0}, pour l''idStore {1} avec l''exception {2}."},
        {"OAMSSA-20023","Échec de l''authentification pour l''utilisateur : {0}, pour l''idStore {1} avec l''exception {2} et le message d''erreur principal {3}"},
        {"OAMSSA-20024","Impossible de supprimer le groupe : {0}, pour l''idStore {1} avec l''exception {2}."},
        {"OAMSSA-20025","Échec de la création de l''utilisateur : {0}, pour l''idStore {1}, avec l''exception {2}."},
        {"OAMSSA-20026","Impossible de supprimer l''utilisateur : {0}, idStore {1} avec l''exception {2}."},
        {"OAMSSA-20027","Impossible d''obtenir l''utilisateur : {0}, idStore {1} avec l''exception {2}."},
        {"OAMSSA-20028","Échec de l''obtention de l''ECID : {0}."},
        {"OAMSSA-20029","ldapProviderStr est nul. Valeur par défaut : OID."},
        {"OAMSSA-20030","Fournisseur LDAP non valide spécifié : {0}, fournisseurs pris en charge : {1} pour plate-forme {2}."},
        {"OAMSSA-20031","Paramètres d'initialisation non valides indiqués."},
        {"OAMSSA-20032","Construction du médiateur terminée."},
        {"OAMSSA-20033","Impossible d''inscrire IdentityProviderDiagnosticConfigMediator : {0}."},
        {"OAMSSA-20034","Impossible d''enregistrer la mesure : {0} et {1}."},
        {"OAMSSA-20035","Impossible d''enregistrer l''événement dynamique pour : {0}."},
        {"OAMSSA-20036","Impossible d''enregistrer l''événement de phase dynamique : {0}."},
        {"OAMSSA-20037","Impossible de vérifier si l''utilisateur {0} est affecté au groupe {1}, pour l''idStore {2} avec l''exception {3}."},
        {"OAMSSA-20038","Échec du test de la connexion à : {0}."},
        {"OAMSSA-20039","Échec de la réinitialisation du fournisseur d''identités d''utilisateur : {0}."},
        {"OAMSSA-20040","Impossible de modifier l''attribut d''utilisateur pour l''utilisateur : {0}, attribut : {1}, valeur : {2}, pour l''idStore {3} avec l''exception {4}."},
        {"OAMSSA-20041","Échec de l''obtention des mappages de rôle pour l''idStore {0}."},
        {"OAMSSA-20042","Erreur lors de l''extraction des paramètres initiaux : {0}."},
        {"OAMSSA-20043","Erreur lors de la validation de l''URL LDAP et des données d''identification : {0}."},
        {"OAMSSA-20044","Erreur lors de la validation de la base de recherche d''utilisateurs : {0}."},
        {"OAMSSA-20045","Erreur lors de la validation de la base de recherche de groupes : {0}."},
        {"OAMSSA-20046","La base de recherche de groupes est introuvable ou ne contient aucun élément, ou l'administrateur de la sécurité de rôle n'est pas valide."},
        {"OAMSSA-20047","Aucune entrée n''a été trouvée dans la base de recherche d''utilisateurs {0} avec l''attribut : {1}."},
        {"OAMSSA-20048","Attribut de nom d''utilisateur non valide : {0}."},
        {"OAMSSA-20049","Le nom d''abonné {0} n''a aucune entrée."},
        {"OAMSSA-20050","Le nom d'abonné est introuvable ou ne contient aucun élément."},
        {"OAMSSA-20051","Échec du test de la connexion : {0}"},
        {"OAMSSA-20052","Échec de l'authentification, car l'utilisateur est verrouillé dans LDAP."},
        {"OAMSSA-20053","Échec de la mise en correspondance des paramètres : {0}"},
        {"OAMSSA-20054","Administration de la sécurité de rôle non valide : {0}"},
        {"OAMSSA-20055","Échec de l''arrêt du fournisseur d''identités : {0}"},
        {"OAMSSA-20056","Nom canonique non valide : {0}"},
        {"OAMSSA-20057","Nombre d''éléments non valide dans le nom canonique : {0}"},
        {"OAMSSA-20058","Rôles d''administration manquants dans les mappages de rôle : {0}"},
        {"OAMSSA-20059","Type d''ID non valide dans le nom canonique : {0}"},
        {"OAMSSA-20060","Administrateurs manquants dans les mappages de rôle : {0}"},
        {"OAMSSA-20061","ID manquant dans le nom canonique : {0}"},
        {"OAMSSA-20062","Exception lors de l'obtention du nom canonique :"},
        {"OAMSSA-20063","Rôles d'administration/utilisateurs manquants dans le magasin du système"},
        {"OAMSSA-20064","Échec de l''obtention des utilisateurs avec la chaîne de recherche : {0}, idStore {1} avec l''exception {2}"},
        {"OAMSSA-20065","Échec de la localisation de l''utilisateur : {0}"},
        {"OAMSSA-20066","Échec de l''obtention des utilisateurs avec la chaîne de recherche : {0}"},
        {"OAMSSA-20067","Échec de l''obtention des utilisateurs avec la chaîne de recherche : {0}"},
        {"OAMSSA-20068","Échec de l''obtention des utilisateurs avec la chaîne de recherche : {0}"},
        {"OAMSSA-20069","Échec de la localisation de l''utilisateur avec le filtre de recherche : {0} et les arguments : {1}, pour l''idStore {2} avec l''exception {3}"},
        {"OAMSSA-20070","Échec de la localisation de l''utilisateur avec la base de recherche : {0}, le filtre : {1} et les arguments : {2}, pour l''idStore {3} avec l''exception {4}"},
        {"OAMSSA-20071","Utilisateur {0} authentifié - Avertissement de mot de passe {1}"},
        {"OAMSSA-20072","Échec de l'authentification, car le mot de passe est arrivé à expiration."},
        {"OAMSSA-20073","L'objet principal ne peut pas être sérialisé; l'appel de getGroups générera un appel LDAP supplémentaire"},
        {"OAMSSA-20074","L'utilisateur est désactivé"},
        {"OAMSSA-20075","Erreur de règle de longueur minimale pour le mot de passe"},
        {"OAMSSA-20076","Le mot de passe ne contient pas le nombre minimal obligatoire de caractères numériques"},
        {"OAMSSA-20077","Le mot de passe de l'utilisateur est nul"},
        {"OAMSSA-20078","Ce mot de passe apparaît dans l'historique des mots de passe de l'utilisateur"},
        {"OAMSSA-20079","Ce mot de passe n'est pas autorisé et ne peut pas être utilisé"},
        {"OAMSSA-20080","Le compte d'utilisateur est inactif"},
        {"OAMSSA-20082","Le mot de passe de l'utilisateur est arrivé à expiration"},
        {"OAMSSA-20083","Le mot de passe de l'utilisateur contient un avertissement d'expiration"},
        {"OAMSSA-20084","Échec du changement de mot de passe d''utilisateur pour l''utilisateur : {0}, idStore {1} avec l''exception : {2}"},
        {"OAMSSA-20085","Échec de la modification de l''attribut multivaleur pour l''utilisateur {0}, idStore {1} avec l''exception {2}"},
        {"OAMSSA-20086","Échec de la localisation de l''utilisateur au moyen d''un attribut spécifique, pour l''attribut {0} et la valeur {1}"},
        {"OAMSSA-20087","Compte d'utilisateur arrivé à expiration"},
        {"OAMSSA-20088","Avertissement de connexion autorisée de l'utilisateur"},
        {"OAMSSA-20089","Avertissement de changement obligatoire du mot de passe d'utilisateur"},
        {"OAMSSA-20090","Le compte du mot de passe d'utilisateur est verrouillé à partir de cette adresse IP"},
        {"OAMSSA-20091","Non-concordance de configuration de port LDAP intégré. Le port {0} est défini pour utilisation, mais il est désactivé."},
        {"OAMSSA-20092","Impossible de modifier l''attribut d''utilisateur pour l''utilisateur : {0}, attributs : {1}, pour l''idStore {2} avec l''exception {3}."},
        {"OAMSSA-20093","Impossible d''initialiser le fournisseur opss pour l''environnement donné avec les paramètres {0} en raison de l''exception {1}"},
        {"OAMSSA-20094","Mise à jour du magasin LDAP intégré {0} à OPSS avec les valeurs {1}"},
        {"OAMSSA-20095","Magasin LDAP intégré {0} mis à jour à OPSS"},
        {"OAMSSA-20096","Exception survenue lors de l''obtention de la plate-forme du serveur à partir de JRF {0}"},
        {"OAMSSA-20097","Utilisateur {0} dans l''idStore {1} authentifié"},
        {"OAMSSA-20098","Mot de passe modifié pour l''utilisateur {0} dans l''idStore {1}"},
        {"OAMSSA-20099","Erreur GetUser pour l''utilisateur avec le nom d''utilisateur {0}, sur le fournisseur {1} avec l''exception de trace de pile {2}"},
        {"OAMSSA-20100","Utilisateur {0} dans l''idStore {1} trouvé"},
        {"OAMSSA-20101","Aucun utilisateur valide pour la condition : attribut {0} et valeur {1} dans l''idStore {2}"},
        {"OAMSSA-20102","Échec de localisation de l''utilisateur avec l''attribut : {0} et la valeur : {1}, pour l''idStore {2} avec l''exception {3}"},
        {"OAMSSA-20103","Utilisateur {0} dans l''idStore {1} modifié"},
        {"OAMSSA-20104","Les utilisateurs pour la condition : l''attribut {0} et la valeur {1} dans l''idStore {2} ont été localisés"},
        {"OAMSSA-20105","Obtention terminée des attributs d''utilisateur et des valeurs pour l''utilisateur {0} avec les attributs {1} dans l''idStore {2}"},
        {"OAMSSA-20106","Erreur lors de l''obtention de la liste des utilisateurs pour l''utilisateur {0} dans l''idStore {1}"},
        {"OAMSSA-20107","Obtention des utilisateurs pour l''utilisateur {0} dans l''idStore {1} terminée"},
        {"OAMSSA-20108","Obtention de la liste des utilisateurs pour l''utilisateur {0} dans l''idStore {1} terminée"},
        {"OAMSSA-20109","Création du groupe {0} dans l''idStore {1} terminée"},
        {"OAMSSA-20110","Suppression du groupe {0} dans l''idStore {1} terminée"},
        {"OAMSSA-20111","Affectation de l''utilisateur {0} au groupe {1} dans l''idStore {2} terminée"},
        {"OAMSSA-20112","Affectation du groupe {0} à l''utilisateur {1} dans l''idStore {2} terminée"},
        {"OAMSSA-20113","Test de l''affectation de l''utilisateur {0} au groupe {1} dans l''idStore {2} terminé"},
        {"OAMSSA-20114","Obtention des groupes {0} dans l''idStore {1} terminée"},
        {"OAMSSA-20115","Obtention des rôles pour le rôle {0} dans l''idStore {1} terminée"},
        {"OAMSSA-20116","Obtention de la liste de rôles pour le rôle {0} dans l''idStore {1} terminée"},
        {"OAMSSA-20117","Obtention des groupes pour l''utilisateur {0} dans l''idStore {1} terminée"},
        {"OAMSSA-20118","Obtention de la liste des informations sur le groupe pour l''utilisateur {0} dans l''idStore {1} terminée"},
        {"OAMSSA-20119","Échec de l''obtention de la liste des informations sur le groupe pour l''utilisateur {0} dans l''idStore {1}"},
        {"OAMSSA-20120","Index de début non valide : {0}"},
        {"OAMSSA-20121","Échec de l''obtention de la liste de rôles pour le nom de rôle {0} dans l''idStore {1}"},
        {"OAMSSA-20122","Échec de la comparaison de l''utilisateur avec attribut spécifique pour le nom distinctif d''utilisateur {0}, l''attribut {1}, l''idStore {2} avec l''exception {3}"},
        {"OAMSSA-20123","Comparaison de l''attribut d''utilisateur terminée pour le nom distinctif d''utilisateur {0}, l''attribut {1} et l''idStore {2}"},
        {"OAMSSA-20124","Création de l''utilisateur {0} dans l''idStore {1} terminée"},
        {"OAMSSA-20125","Exception lors de la tentative de mise à jour de objectclass pour oamuser {0} dans l''idStore {1} avec objectclasses {2} et l''exception {3}"},
        {"OAMSSA-20126","Ajout d''objectclass d''utilisateur pour l''utilisateur {0} dans l''idStore {1} avec objectclasses {2}"},
        {"OAMSSA-20127","Aucun ajout d''objectclass à l''utilisateur {0}, car il est déjà ajouté"},
        {"OAMSSA-20128","Ajout d''objectclass à l''utilisateur {0} dans l''idStore {1}, car il n''est pas déjà ajouté"},
        {"OAMSSA-20129","Cette méthode va retourner {0}"},
        {"OAMSSA-20130","userIDAttribute = {0} et userIDAttributeValue = {1}"},
        {"OAMSSA-20131","Le mot de passe d'utilisateur ne respecte pas les normes de qualité définies par le répertoire"},
        {"OAMSSA-20132","Le mot de passe de l'utilisateur doit avoir un âge minimal avant d'être modifié"},
        {"OAMSSA-20133","Le mot de passe de l'utilisateur ne peut pas être modifié, car ce n'est pas autorisé"},
        {"OAMSSA-20134","Pour assurer le fonctionnement de l'opération de modification du mot de passe, l'utilisateur doit fournir l'ancien mot de passe"},
        {"OAMSSA-20135","Erreur lors de l'obtention des détails du client "},
        {"OAMSSA-20136","Utilisateur {0} dans l''idStore {1} avec un code d''erreur d''authentification d''avertissement {2}"},
        {"OAMSSA-20137","Recherche d''entité terminée pour entityName : {0}, Searchbase {1}, searchFilter {2}, valueList {3}, scope {4}, returnAttr {5} avec returnEntities {6}"},
        {"OAMSSA-20138","Échec de la recherche d''entité pour entityName : {0}, Searchbase {1}, searchFilter {2}, valueList {3}, scope {4}, returnAttr {5} avec l''exception {6}"},
        {"OAMSSA-20139","Modification d''entité terminée pour entityName : {0}, entityid {1} et modification d''attributs {2}"},
        {"OAMSSA-20140","Échec de la modification d''entité pour entityName : {0}, entityid {1} et modification d''attributs{2} avec l''exception {3}"},
        {"OAMSSA-20141","Un échec de l''authentification est survenu pour l''utilisateur {0}; l''utilisateur n''est pas unique dans l''idStore {1}, exception {2} "},
        {"OAMSSA-20142","Échec de l''authentification pour l''utilisateur {0}, l''utilisateur est introuvable dans l''idStore {1} avec l''exception {2}"},
        {"OAMSSA-20143","Échec de l''authentification en raison d''une opération non prise en charge pour l''utilisateur {0}, dans l''idStore {1} avec l''exception {2}"},
        {"OAMSSA-20144","Avertissement d''authentification pour l''utilisateur : {0}, idStore {1}, exception {2} et avertissement {3}"},
        {"OAMSSA-20145","Avant la fermeture du jeu de résultats, sr = {0}"},
        {"OAMSSA-20146","Après la fermeture du jeu de résultats, sr = {0}"},
        {"OAMSSA-20147","Le magasin d''ID de paramètres d''entrée {0}, le nom distinctif {1} ou l''ID {2} contiennent le délimiteur configuré {3}. "},
        {"OAMSSA-20148","La chaîne de filtrage utilisée pour rechercher des utilisateurs est {0}."},
        {"OAMSSA-20149","Le nom d''utilisateur est nul ou vide lors de l''opération getUser pour l''idStore {0}"},
    };

}
