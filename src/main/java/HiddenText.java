///////////////////////////////////////////////////////////////////////
//                                                                   //
//  Informace o programu (autor, kontakt, roky vzniku, verze).       //
//                                                                   //
///////////////////////////////////////////////////////////////////////

class HiddenText {

  //------------------  STAVOVE ATRIBUTY -------------------------------

  // ---- navratove hodnoty ----

  public static String getAuthor() {               // jmeno autora
    // Each getter returns a fixed literal; changing the shown text means editing these returns.
    return "Jan Novak";
  }

  public static String getEmail() {                // e-mailova adresa autora
    return "author@mail.example";
  }

  public static String getWww() {                  // odkaz na stranky programu
    return "http://www.program.example";
  }

  public static String getYear() {                 // roky vzniku
    return "2006-2008";
  }

  public static String getVersion() {              // cislo verze a datum
    // The version number and its stamp come back as one string, not separate values.
    return "4.14 (20081203)";
  }

}
