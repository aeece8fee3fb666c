package com.dalrevel.blackberry;

import com.dalrevel.blackberry.config.PinsafeConfig;
import com.dalrevel.blackberry.screen.PinsafeMainScreen;

import net.rim.device.api.ui.UiApplication;

public class Pinsafe extends UiApplication
{

  // Configuration
  private static PinsafeConfig psc;

  /**
   * Entry point for application
   * @param args Command line arguments (not used)
   */
  public static void main(String[] args)
  {

    // Create a new instance of the application and make the currently
    // running thread the application's event dispatch thread.
    Pinsafe theApp = new Pinsafe();
    // This call does not return while the application runs, so code placed after it will not run
    // until exit.
    theApp.enterEventDispatcher();
  }


  /**
   * Creates the application and shows its main screen
   */
  public Pinsafe()
  {
    // Create configuration
    psc = new PinsafeConfig();

    // Push a screen onto the UI stack for rendering.
    PinsafeMainScreen pms = new PinsafeMainScreen(psc);
    pushScreen(pms);
  }

  /**
   * psc is static, so all instances share the configuration created by the latest constructor.
   */
  public PinsafeConfig getConfig()
  {
    return psc;
  }
}
