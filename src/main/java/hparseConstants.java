/**
 * Token kind numbers for the hparse grammar, paired with their printable images. Each constant is
 * an index into tokenImage, so tokenImage[SEMICOLON] (index 6) is the quoted semicolon and
 * tokenImage[DIGIT] (index 77) is <DIGIT>. Kinds 1 to 5 are the space, return, tab, newline and
 * form feed. They have images but no named constant. Most keyword kinds carry the quoted word as
 * their image, and TEND's image is end. ENDMSC, ORDER, OUT, PAR, NAME, LETTER, INTEGER and DIGIT
 * show a bracketed name instead of quoted text. DEFAULT, also 0, is a lexical state number, not a
 * token kind.
 */
public interface hparseConstants {

  int EOF = 0;
  int SEMICOLON = 6;
  int DEBTEXT = 7;
  int ENDTEXT = 8;
  int DEBCOM = 9;
  int ENDCOM = 10;
  int PAROUVR = 11;
  int PARFERM = 12;
  int DEBINT = 13;
  int ENDINT = 14;
  int COLON = 15;
  int COMA = 16;
  int ACTION = 17;
  int ALL = 18;
  int ALT = 19;
  int AS = 20;
  int BEFORE = 21;
  int BEGIN = 22;
  int BLOCK = 23;
  int BY = 24;
  int COMMENT = 25;
  int CONCURRENT = 26;
  int CONDITION = 27;
  int CONNECT = 28;
  int CREATE = 29;
  int DECOMPOSED = 30;
  int EMPTY = 31;
  int TEND = 32;
  int ENDCONCURRENT = 33;
  int ENDINSTANCE = 34;
  int ENDMSC = 35;
  int ENDMSCDOCUMENT = 36;
  int ENDEXPR = 37;
  int ENV = 38;
  int EXC = 39;
  int EXPR = 40;
  int EXTERNAL = 41;
  int FOUND = 42;
  int FROM = 43;
  int GATE = 44;
  int IN = 45;
  int INF = 46;
  int INLINE = 47;
  int INST = 48;
  int INSTANCE = 49;
  int LOOP = 50;
  int LOST = 51;
  int MSC = 52;
  int MSCDOCUMENT = 53;
  int MSG = 54;
  int OPT = 55;
  int ORDER = 56;
  int OUT = 57;
  int PAR = 58;
  int PROCESS = 59;
  int REFERENCE = 60;
  int RELATED = 61;
  int RESET = 62;
  int SERVICE = 63;
  int SEQ = 64;
  int SET = 65;
  int SHARED = 66;
  int STOP = 67;
  int SUBST = 68;
  int SYSTEM = 69;
  int TEXT = 70;
  int TIMEOUT = 71;
  int TO = 72;
  int VIA = 73;
  int NAME = 74;
  int LETTER = 75;
  int INTEGER = 76;
  int DIGIT = 77;

  int DEFAULT = 0;

  String[] tokenImage = {
    "<EOF>","\" \"","\"\\r\"","\"\\t\"","\"\\n\"","\"\\f\"","\";\"",
    "\"<<\"","\">>\"","\"/*\"","\"*/\"","\"(\"","\")\"","\"<\"","\">\"",
    "\":\"","\",\"","\"action\"","\"all\"","\"alt\"","\"as\"","\"before\"",
    "\"begin\"","\"block\"","\"by\"","\"comment\"","\"concurrent\"","\"condition\"",
    "\"connect\"","\"create\"","\"decomposed\"","\"empty\"","\"end\"","\"endconcurrent\"",
    "\"endinstance\"","<ENDMSC>","\"endmscdocument\"","\"endexpr\"","\"env\"","\"exc\"","\"expr\"",
    "\"external\"","\"found\"","\"from\"","\"gate\"","\"in\"","\"inf\"","\"inline\"",
    "\"inst\"","\"instance\"","\"loop\"","\"lost\"","\"msc\"","\"mscdocument\"",
    "\"msg\"","\"opt\"","<ORDER>","<OUT>","<PAR>","\"process\"",
    "\"reference\"","\"related\"","\"reset\"","\"service\"","\"seq\"","\"set\"",
    "\"shared\"","\"stop\"","\"subst\"","\"system\"","\"text\"","\"timeout\"",
    "\"to\"","\"via\"","<NAME>","<LETTER>","<INTEGER>",
    "<DIGIT>",
  };

}
