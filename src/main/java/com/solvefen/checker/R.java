package com.solvefen.checker;

public final class R
{
  public static final class string
  {
    public static final int amazonStore;
    public static final int dialogNegativeButton;
    public static final int dialogNeutralButton;
    public static final int dialogPositiveButton;
    public static final int downloadFor;
    public static final int googlePlay;
    public static final int library_name = 2131296310;
    public static final int newUpdateAvailable;
    
    static
    {
      amazonStore = 2131296304;
      dialogNegativeButton = 2131296305;
      dialogNeutralButton = 2131296306;
      dialogPositiveButton = 2131296307;
      downloadFor = 2131296308;
      googlePlay = 2131296309;
      newUpdateAvailable = 2131296311;
    }
  }
  
  public static final class drawable
  {
    public static final int ic_stat_amazon;
    public static final int ic_stat_play_store;
    
    static
    {
      ic_stat_amazon = 2130837679;
      ic_stat_play_store = 2130837680;
    }
  }
}
