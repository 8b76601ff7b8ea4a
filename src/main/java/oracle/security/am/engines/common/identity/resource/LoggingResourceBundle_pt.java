/*
 * Portuguese message texts for the identity engine's log messages, keyed by message IDs of the
 * form OAMSSA-200nn. ResourceBundle lookups on an instance go through getContents, which hands the
 * static contents table to ListResourceBundle. That class builds its key-to-text map from the
 * table on the first lookup. The static getBundle, get and res helpers share a separate cached
 * bundle. That bundle is resolved by base family name for the JVM default locale, so the helpers
 * return Portuguese text only when the default locale selects this class. A key that cannot be
 * found makes the helpers throw instead of returning null.
 */
package oracle.security.am.engines.common.identity.resource;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

import oracle.core.ojdl.logging.MessageIdKeyResourceBundle;

/**
 * Inherits all of its lookup behaviour from ListResourceBundle and only declares
 * MessageIdKeyResourceBundle, adding no members for it. It overrides getContents with the table
 * below, which acts as the single source of keys and texts for this locale.
 */
public class LoggingResourceBundle_pt
  extends ListResourceBundle implements MessageIdKeyResourceBundle
{
  /**
   * Cache shared by every caller of the static helpers, null until the first getBundle call. Once
   * set it is never replaced, so later changes to the default locale do not change which bundle
   * the helpers read.
   */
  private static ResourceBundle instance;
  
  /**
   * ResourceBundle.getBundle creates bundle classes reflectively through a public no-argument
   * constructor. Removing this constructor or making it non-public would stop this class from
   * being loaded as a locale variant.
   */
  public LoggingResourceBundle_pt()
  {
  }
  
  /**
   * Resolves the bundle family on the first call and returns the cached result on every call after
   * that. Under a default locale of pt, the candidate name LoggingResourceBundle_pt resolves to
   * this class. Under other locales another variant or the base bundle may be chosen instead. If
   * no bundle for the family exists at all, ResourceBundle.getBundle throws
   * MissingResourceException, and instance stays null so the next call tries again.
   */
  public static final ResourceBundle getBundle()
  {
    // The lazy check means nothing is loaded until a message is first needed, so a bundle that is
    // never used has no cost at class load.
    if (instance == null) {
      // Passes the base name without a locale suffix so that the standard candidate and parent
      // chain applies. For example, a default locale of pt_BR tries LoggingResourceBundle_pt_BR,
      // then LoggingResourceBundle_pt, then the base, and links them as parents. Keys missing from
      // a more specific bundle can therefore be filled from a more general one.
      instance = ResourceBundle.getBundle("oracle.security.am.engines.common.identity.resource.LoggingResourceBundle");
    }
    return instance;
  }
  
  /**
   * Returns the raw message pattern with its placeholders still in place; filling the {n} slots is
   * up to the caller. For example, under a pt default locale, get("OAMSSA-20003") yields
   * "Parâmetros Iniciais: {0}." unchanged. getString throws MissingResourceException when the key
   * is absent from the bundle and all its parents, for example an unlisted ID such as
   * OAMSSA-20010. It throws ClassCastException if the stored value is not a String, and passing a
   * null key throws NullPointerException.
   */
  public static String get(String key)
  {
    return getBundle().getString(key);
  }
  
  /**
   * Same result as get, which it calls directly, so the two names can be used interchangeably and
   * behave identically for missing or null keys.
   */
  public static String res(String key)
  {
    return get(key);
  }
  
  /**
   * Returns the static table itself, so every instance of this class exposes the same array.
   * ListResourceBundle copies the pairs into its own map on the first lookup. Changes made to the
   * array after that are not seen by an instance that has already been queried.
   */
  public Object[][] getContents()
  {
    return contents;
  }
  
  static final Object[][] contents = { { "OAMSSA-20001", "A Inicializar o Oracle User Identity Provider." }, 
    { "OAMSSA-20002", "O Mecanismo de Diagnóstico Foi Inicializado." }, 
    { "OAMSSA-20003", "Parâmetros Iniciais: {0}." }, 
    { "OAMSSA-20004", "A Registar os Coletores." }, 
    { "OAMSSA-20005", "Erro na inicialização da API de Utilizador/Perfil de Grupo: {0}." }, 
    { "OAMSSA-20006", "A Configuração do Identity Provider não foi encontrada para: {0}." }, 
    { "OAMSSA-20007", "Incapaz de ligar ao Depósito de Utilizadores. Não foi possível inicializar o Depósito de Utilizadores {0} com os initParams {1} devido a {2}." }, 
    { "OAMSSA-20008", "O Oracle User Identity Provider Foi Inicializado." }, 
    { "OAMSSA-20009", "A devolver o idStore: {0}." }, 
    { "OAMSSA-20011", "Utilizador não encontrado: {0} : {1}." }, 
    { "OAMSSA-20012", "Exceção na obtenção dos atributos do utilizador: {0}, idstore {1}, com a exceção {2}" }, 
    { "OAMSSA-20013", "A devolver com os valores dos atributos: {0}." }, 
    { "OAMSSA-20014", "Falha na obtenção dos utilizadores para o idstore {0} com a exceção {1}." }, 
    { "OAMSSA-20015", "Índice de início inválido: {0}." }, 
    { "OAMSSA-20016", "Falha na obtenção dos utilizadores por atributo: {0}, valor: {1}, para o idstore {2} com a exceção {3}" }, 
    { "OAMSSA-20017", "Falha na obtenção dos grupos: {0}, para o idstore {1} com a exceção {2}" }, 
    { "OAMSSA-20018", "Grupos não encontrados: {0}." }, 
    { "OAMSSA-20019", "Falha na localização dos grupos do utilizador: {0}, para o idstore {1} com a exceção {2}" }, 
    { "OAMSSA-20020", "Falha na criação do grupo: {0}, para o idstore {1} com a exceção {2}." }, 
    { "OAMSSA-20021", "Falha na atribuição do utilizador: {0} ao grupo: {1}, para o idstore {2} com a exceção {3}" }, 
    { "OAMSSA-20022", "Falha na obtenção do principal: {0} para o idstore {1} com a exceção {2}." }, 
    { "OAMSSA-20023", "Falha na Autenticação do utilizador: {0}, para o idstore {1} com a exceção {2} e a mensagem de erro principal {3}" }, 
    { "OAMSSA-20024", "Não foi possível retirar o grupo: {0}, para o idstore {1} com a exceção {2}." }, 
    { "OAMSSA-20025", "Falha na criação do utilizador: {0}, idstore: {1}, com a exceção: {2}." }, 
    { "OAMSSA-20026", "Não foi possível suprimir o utilizador: {0}, idstore: {1}, com a exceção: {2}." }, 
    { "OAMSSA-20027", "Não foi possível obter o utilizador: {0}, idstore: {1}, com a exceção: {2}." }, 
    { "OAMSSA-20028", "Falha na obtenção da ECID: {0}." }, 
    { "OAMSSA-20029", "ldapProviderStr é nulo. A assumir por omissão o OID." }, 
    { "OAMSSA-20030", "Foi especificado um Fornecedor de LDAP inválido: {0}. Fornecedores suportados: {1} para a plataforma {2}." }, 
    { "OAMSSA-20031", "Foram especificados parâmetros de inicialização inválidos." }, 
    { "OAMSSA-20032", "A criação do mediador foi concluída." }, 
    { "OAMSSA-20033", "Não foi possível registar o IdentityProviderDiagnosticConfigMediator: {0}." }, 
    { "OAMSSA-20034", "Não foi possível registar no diário a métrica {0} e {1}." }, 
    { "OAMSSA-20035", "Não foi possível registar no diário o evento dinâmico de: {0}." }, 
    { "OAMSSA-20036", "Não foi possível registar no diário o evento da fase dinâmica: {0}." }, 
    { "OAMSSA-20037", "Falha ao verificar se o utilizador: {0} está atribuído ao grupo: {1}, para o idstore {2} com a exceção {3}." }, 
    { "OAMSSA-20038", "Falha no teste da ligação a: {0}." }, 
    { "OAMSSA-20039", "Falha na reinicialização do User Identity Provider: {0}." }, 
    { "OAMSSA-20040", "Não foi possível modificar o atributo do utilizador: {0}, atributo: {1}, valor: {2}, para o idstore {3} com a exceção {4}." }, 
    { "OAMSSA-20041", "Falha na obtenção das Correspondências de Perfis de Grupo para o idstore {0}." }, 
    { "OAMSSA-20042", "Erro na obtenção dos parâmetros iniciais: {0}." }, 
    { "OAMSSA-20043", "Erro na validação do URL e das credenciais de LDAP: {0}." }, 
    { "OAMSSA-20044", "Erro na validação da Base da Pesquisa do Utilizador: {0}." }, 
    { "OAMSSA-20045", "Erro na validação da Base da Pesquisa do Grupo: {0}." }, 
    { "OAMSSA-20046", "A Base da Pesquisa do Grupo não foi encontrada ou tem 0 elementos, ou o Admin de Permissões de Acesso dos Perfis de Grupo é inválido." }, 
    { "OAMSSA-20047", "Não foram encontradas entradas na Base da Pesquisa do Utilizador: {0} com o atributo: {1}." }, 
    { "OAMSSA-20048", "Atributo do Nome de Utilizador inválido: {0}." }, 
    { "OAMSSA-20049", "O Nome do Subscritor: {0} não tem entradas." }, 
    { "OAMSSA-20050", "O Nome do Subscritor não foi encontrado ou tem 0 elementos." }, 
    { "OAMSSA-20051", "Falha no teste da ligação: {0}" }, 
    { "OAMSSA-20052", "Falha na autenticação, porque o utilizador está bloqueado no LDAP." }, 
    { "OAMSSA-20053", "Falha na correspondência dos parâmetros: {0}" }, 
    { "OAMSSA-20054", "Admin de Permissões de Acesso dos Perfis de Grupo inválido: {0}" }, 
    { "OAMSSA-20055", "Falha no encerramento do IdentityProvider: {0}" }, 
    { "OAMSSA-20056", "Nome canónico inválido: {0}" }, 
    { "OAMSSA-20057", "Número inválido de elementos no nome canónico: {0}" }, 
    { "OAMSSA-20058", "Faltam perfis de grupo de admin nas correspondências de perfis de grupo: {0}" }, 
    { "OAMSSA-20059", "Tipo de ID inválido no nome canónico: {0}" }, 
    { "OAMSSA-20060", "Faltam utilizadores de admin nas correspondências de perfis de grupo: {0}" }, 
    { "OAMSSA-20061", "Falta a ID no nome canónico: {0}" }, 
    { "OAMSSA-20062", "Ocorrência de exceção na obtenção do nome canónico:" }, 
    { "OAMSSA-20063", "Faltam perfis de grupo/utilizadores de admin no depósito do sistema" }, 
    { "OAMSSA-20064", "Falha na obtenção dos utilizadores com a cadeia de caracteres de pesquisa: {0}, idstore {1} com a exceção {2}" }, 
    { "OAMSSA-20065", "Falha na localização do utilizador: {0}" }, 
    { "OAMSSA-20066", "Falha na obtenção dos utilizadores com a cadeia de caracteres de pesquisa: {0}" }, 
    { "OAMSSA-20067", "Falha na obtenção dos utilizadores com a cadeia de caracteres de pesquisa: {0}" }, 
    { "OAMSSA-20068", "Falha na obtenção dos utilizadores com a cadeia de caracteres de pesquisa: {0}" }, 
    { "OAMSSA-20069", "Falha na localização do utilizador com o filtro de pesquisa: {0} e os argumentos: {1}, para o idstore {2} com a exceção {3}" }, 
    { "OAMSSA-20070", "Falha na localização do utilizador com a base da pesquisa: {0}, filtro: {1} e argumentos: {2}, para o idstore {3} com a exceção {4}" }, 
    { "OAMSSA-20071", "O utilizador {0} foi autenticado com êxito - Aviso da senha {1}" }, 
    { "OAMSSA-20072", "Falha na autenticação, porque a senha expirou." }, 
    { "OAMSSA-20073", "O objeto do principal não é sequenciável; a chamada de getGroups resultará numa chamada de LDAP extra" }, 
    { "OAMSSA-20074", "O utilizador está desativado" }, 
    { "OAMSSA-20075", "Erro da regra do comprimento mínimo da senha" }, 
    { "OAMSSA-20076", "A senha não satisfaz o número mínimo de algarismos necessário" }, 
    { "OAMSSA-20077", "A senha do utilizador é nula" }, 
    { "OAMSSA-20078", "Existe uma senha igual no histórico de senhas do utilizador" }, 
    { "OAMSSA-20079", "A senha é ilegal e não é possível utilizá-la" }, 
    { "OAMSSA-20080", "A conta do utilizador está inativa" }, 
    { "OAMSSA-20082", "A senha do utilizador expirou" }, 
    { "OAMSSA-20083", "Aviso de que a senha do utilizador expirou " }, 
    { "OAMSSA-20084", "Falha na alteração da senha do utilizador: {0}, idstore {1} com a exceção: {2}" }, 
    { "OAMSSA-20085", "Falha na alteração do atributo com vários valores do utilizador {0}, idstore {1} com a exceção {2}" }, 
    { "OAMSSA-20086", "A localização do utilizador através de um atributo específico falhou para o atributo {0} e o valor {1}" }, 
    { "OAMSSA-20087", "A conta do utilizador expirou" }, 
    { "OAMSSA-20088", "Aviso de entrada em sessão normal do utilizador" }, 
    { "OAMSSA-20089", "Aviso de que é necessário alterar a senha do utilizador" }, 
    { "OAMSSA-20090", "A conta do utilizador foi bloqueada a partir deste endereço IP" }, 
    { "OAMSSA-20091", "Não correspondência da configuração da porta de LDAP incorporada. A porta {0} está definida para utilização, mas está desativada." }, 
    { "OAMSSA-20092", "Não foi possível modificar o atributo do utilizador: {0}, atributos: {1}, para o idstore {2} com a exceção {3}." }, 
    { "OAMSSA-20093", "Não foi possível inicializar o fornecedor do OPSS para o ambiente fornecido com os parâmetros {0} devido à exceção {1}" }, 
    { "OAMSSA-20094", "A atualizar o depósito do LDAP incorporado {0} para o OPSS com os valores {1}" }, 
    { "OAMSSA-20095", "O depósito do LDAP incorporado {0} foi atualizado com êxito para o OPSS" }, 
    { "OAMSSA-20096", "Ocorrência de exceção na obtenção da plataforma do servidor a partir do JRF {0}" }, 
    { "OAMSSA-20097", "O utilizador {0} no idstore {1} foi autenticado com êxito" }, 
    { "OAMSSA-20098", "A senha do utilizador {0} no idstore {1} foi alterada com êxito" }, 
    { "OAMSSA-20099", "Erro de GetUser para o utilizador com o nome de utilizador {0}, no fornecedor {1} com o diagnóstico da pilha de exceções {2}" }, 
    { "OAMSSA-20100", "O utilizador {0} no idstore {1} foi encontrado com êxito" }, 
    { "OAMSSA-20101", "Não existem utilizadores válidos para a condição: atributo {0} e valor {1} no idstore {2}" }, 
    { "OAMSSA-20102", "Falha na localização do utilizador com o atributo: {0} e o valor: {1}, para o idstore {2} com a exceção {3}" }, 
    { "OAMSSA-20103", "O utilizador {0} no idstore {1} foi modificado com êxito" }, 
    { "OAMSSA-20104", "Os utilizadores para a condição: atributo {0} e valor {1} no idstore {2} foram localizados com êxito" }, 
    { "OAMSSA-20105", "A obtenção dos atributos e valores do utilizador {0} com os atributos {1} no idstore {2} foi concluída com êxito" }, 
    { "OAMSSA-20106", "Erro na obtenção da lista de utilizadores para o utilizador {0} no idstore {1}" }, 
    { "OAMSSA-20107", "A obtenção dos utilizadores para o utilizador {0} no idstore {1} foi concluída com êxito" }, 
    { "OAMSSA-20108", "A obtenção da lista de utilizadores para o utilizador {0} no idstore {1} foi concluída com êxito" }, 
    { "OAMSSA-20109", "A criação do grupo {0} no idstore {1} foi concluída com êxito" }, 
    { "OAMSSA-20110", "A remoção do grupo {0} no idstore {1} foi concluída com êxito" }, 
    { "OAMSSA-20111", "A atribuição do utilizador {0} ao grupo {1} no idstore {2} foi concluída com êxito" }, 
    { "OAMSSA-20112", "A atribuição do grupo {0} ao utilizador {1} no idstore {2} foi concluída com êxito" }, 
    { "OAMSSA-20113", "O teste para verificar se o utilizador {0} está atribuído ao grupo {1} no idstore {2} foi concluído com êxito" }, 
    { "OAMSSA-20114", "A obtenção dos grupos {0} no idstore {1} foi concluída com êxito" }, 
    { "OAMSSA-20115", "A obtenção dos perfis de grupo para o perfil de grupo {0} no idstore {1} foi concluída com êxito" }, 
    { "OAMSSA-20116", "A obtenção da lista de perfis de grupo para o perfil de grupo {0} no idstore {1} foi concluída com êxito" }, 
    { "OAMSSA-20117", "A obtenção dos grupos para o utilizador {0} no idstore {1} foi concluída com êxito" }, 
    { "OAMSSA-20118", "A obtenção da lista de informações dos grupos para o utilizador {0} no idstore {1} foi concluída com êxito" }, 
    { "OAMSSA-20119", "Falha na obtenção da lista de informações dos grupos para o utilizador {0} no idstore {1}" }, 
    { "OAMSSA-20120", "Índice de início inválido: {0}" }, 
    { "OAMSSA-20121", "Falha na obtenção da lista de perfis de grupo para o nome do perfil de grupo {0} no idstore {1}" }, 
    { "OAMSSA-20122", "Falha na comparação do utilizador com o atributo específico para o DN do utilizador {0}, atributo {1}, idstore {2}, com a exceção {3}" }, 
    { "OAMSSA-20123", "A comparação do atributo do utilizador foi concluída com êxito para o DN do utilizador {0}, atributo {1} e idstore {2}" }, 
    { "OAMSSA-20124", "A criação do utilizador {0} no idstore {1} foi concluída com êxito" }, 
    { "OAMSSA-20125", "Exceção na tentativa de atualização da classe de objetos para o oamuser {0} no idstore {1}, com as classes de objetos {2} e com a exceção {3}" }, 
    { "OAMSSA-20126", "Êxito na adição da classe de objetos do utilizador para o utilizador {0} no idstore {1}, com as classes de objetos {2}" }, 
    { "OAMSSA-20127", "A classe de objetos não está a ser acrescentada ao utilizador {0}, porque já foi acrescentada" }, 
    { "OAMSSA-20128", "A acrescentar a classe de objetos ao utilizador {0} no idstore {1}, porque ainda não foi acrescentada" }, 
    { "OAMSSA-20129", "Este método vai devolver {0}" }, 
    { "OAMSSA-20130", "O userIDAttribute = {0} e userIDAttributeValue = {1}" }, 
    { "OAMSSA-20131", "A senha do utilizador não está em conformidade com as normas de qualidade definidas pelo diretório" }, 
    { "OAMSSA-20132", "A senha do utilizador tem uma idade mínima específica antes de ser possível alterá-la" }, 
    { "OAMSSA-20133", "Não é possível alterar a senha do utilizador, porque não é permitido" }, 
    { "OAMSSA-20134", "É necessário que o utilizador forneça a senha antiga para que a operação de alteração da senha funcione" }, 
    { "OAMSSA-20135", "Erro na obtenção dos detalhes do tenant " }, 
    { "OAMSSA-20136", "O utilizador {0} no idstore {1} tem um código de erro de autenticação/aviso {2}" }, 
    { "OAMSSA-20137", "Pesquisa da entidade concluída com êxito para entityName: {0}, Searchbase {1}, searchFilter {2}, valueList {3}, âmbito {4}, returnAttr {5} com returnEntities {6}" }, 
    { "OAMSSA-20138", "Falha na pesquisa da entidade para entityName: {0}, Searchbase {1}, searchFilter {2}, valueList {3}, âmbito {4}, returnAttr {5} com a exceção {6}" }, 
    { "OAMSSA-20139", "A modificação da entidade foi concluída com êxito para entityName: {0}, entityid {1} e atributos de modificação {2}" }, 
    { "OAMSSA-20140", "Falha na modificação da entidade para entityName: {0}, entityid {1} e atributos de modificação {2} com a exceção {3}" }, 
    { "OAMSSA-20141", "Ocorreu uma Falha na Autenticação do utilizador {0}, o utilizador não é exclusivo no idstore {1} com a exceção {2} " }, 
    { "OAMSSA-20142", "Falha na Autenticação do utilizador {0}; o utilizador não foi encontrado no idstore {1} com a exceção {2}" }, 
    { "OAMSSA-20143", "Falha na Autenticação devido a operação não suportada para o utilizador {0} no idstore {1} com a exceção {2}" }, 
    { "OAMSSA-20144", "Aviso de Autenticação do utilizador: {0}, para o idstore {1} com a exceção {2} e o aviso {3}" }, 
    { "OAMSSA-20145", "Antes de fechar o conjunto de resultados, sr = {0}" }, 
    { "OAMSSA-20146", "Depois de fechar o conjunto de resultados, sr = {0}" }, 
    { "OAMSSA-20147", "O parâmetro de entrada de dados idstore {0}, dn {1} ou id {2} contém o delimitador configurado {3}. " }, 
    { "OAMSSA-20148", "A cadeia de caracteres de pesquisa do filtro utilizada para encontrar os utilizadores é {0}." }, 
    { "OAMSSA-20149", "O nome de utilizador é nulo ou está vazio durante getUser para o idstore {0}" } };
}
