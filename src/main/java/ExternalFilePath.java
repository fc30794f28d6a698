///////////////////////////////////////////////////////////////////////
//                                                                   //
//  Nastroj pro zjisteni cesty k souboru odvozene z classpath        //
//                                                                   //
///////////////////////////////////////////////////////////////////////

class ExternalFilePath {

  // metoda vraci cestu k souboru "filename": pred jmeno se prida cast classpath
  // pred poslednim vyskytem oddelovace "separator" (neni-li nalezen, nic se nepridava)
  public static String getFilePath(String filename,String separator) {

    // Falls back to "." when the classpath property is unset. With several classpath entries,
    // everything up to the last separator is kept.
    String path=System.getProperty("java.class.path",".");
    String prename;
    int i=path.lastIndexOf(separator);
    if (i>=0)
      prename=path.substring(0,i);
    else
      prename="";
    // No separator is inserted. Example: "lib/app.jar" with "/" gives "lib", so filename must
    // begin with the separator.
    return prename+filename;

  }

}
