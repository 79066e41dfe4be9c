/**
 * Parser error that carries either a plain message or, through the three-argument constructor, the
 * last consumed token, the token sequences that could have come next (as indexes into tokenImage)
 * and the image table. getMessage builds its text from those fields only in that second case,
 * quoting the offending tokens through add_escapes and listing every expected sequence.
 * specialConstructor records which constructor ran and so which message path applies.
 */
public class ParseException extends Exception {

public ParseException(Token currentTokenVal,
                        int[][] expectedTokenSequencesVal,
                        String[] tokenImageVal
                       )
  {
    // The superclass message is left empty because getMessage rebuilds the full text from the
    // token data.
    super("");
    specialConstructor = true;
    currentToken = currentTokenVal;
    expectedTokenSequences = expectedTokenSequencesVal;
    tokenImage = tokenImageVal;
  }

    public ParseException() {
    super();
    specialConstructor = false;
  }

  public ParseException(String message) {
    super(message);
    specialConstructor = false;
  }

protected boolean specialConstructor;

public Token currentToken;

public int[][] expectedTokenSequences;

public String[] tokenImage;

public String getMessage()
  {
    if (!specialConstructor) {
      return super.getMessage();
    }
    StringBuffer expected = new StringBuffer();
    int maxSize = 0;
    // Each expected sequence is written as its token images separated by spaces, and maxSize ends
    // as the longest sequence length, which bounds how many actual tokens get quoted below.
    for (int i = 0; i < expectedTokenSequences.length; i++) {
      if (maxSize < expectedTokenSequences[i].length) {
        maxSize = expectedTokenSequences[i].length;
      }
      for (int j = 0; j < expectedTokenSequences[i].length; j++) {
        expected.append(tokenImage[expectedTokenSequences[i][j]])
                .append(" ");
      }
      // A sequence that does not end with token kind 0 gets "..." to show that more could follow.
      if (expectedTokenSequences[i][expectedTokenSequences[i].length-1]!=0) {
        expected.append("...");
      }
      expected.append(eol).append("    ");
    }
    String retval = "Encountered \"";
    // Quoting starts at the token after currentToken and stops early at a kind 0 token; with
    // maxSize 2 and next tokens a then b the text reads Encountered "a b".
    Token tok = currentToken.next;
    for (int i = 0; i < maxSize; i++) {
      if (i != 0)
	retval = retval + " ";
      if (tok.kind == 0) {
        retval = retval + tokenImage[0];
        break;
      }
      retval = retval + add_escapes(tok.image);
      tok = tok.next;
    }
    // The reported position is that of the first unexpected token, currentToken.next.
    retval = retval + "\" at line " + currentToken.next.beginLine + ", column " + currentToken.next.beginColumn;
    retval = retval + "." + eol;

    if (expectedTokenSequences.length == 1) {
      retval = retval + "Was expecting:" + eol + "    ";
    } else {
      retval = retval + "Was expecting one of:" + eol + "    ";
    }
    return retval + expected.toString();
  }

  /**
   * Falls back to "\n" when the line.separator property is unset.
   */
  protected String eol = System.getProperty("line.separator", "\n");


protected String add_escapes(String str) {
      StringBuffer retval = new StringBuffer();
      char ch;
      for (int i = 0; i < str.length(); i++) {
        switch (str.charAt(i))
           {
              // NUL characters are dropped, while the named control characters, quotes and
              // backslash become two-character escapes.
              case 0 :
                 continue;
              case '\b':
                 retval.append("\\b");
                 continue;
              case '\t':
                 retval.append("\\t");
                 continue;
              case '\n':
                 retval.append("\\n");
                 continue;
              case '\f':
                 retval.append("\\f");
                 continue;
              case '\r':
                 retval.append("\\r");
                 continue;
              case '\"':
                 retval.append("\\\"");
                 continue;
              case '\'':
                 retval.append("\\\'");
                 continue;
              case '\\':
                 retval.append("\\\\");
                 continue;
              default:
                 if ((ch = str.charAt(i)) < 0x20 || ch > 0x7e) {
                    String s = "0000" + Integer.toString(ch, 16);
                    retval.append("\\u" + s.substring(s.length() - 4, s.length()));
                 } else {
                    retval.append(ch);
                 }
                 continue;
           }
        }
        return retval.toString();
     }

}
