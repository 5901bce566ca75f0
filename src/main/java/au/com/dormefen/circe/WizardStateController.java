package au.com.dormefen.circe;

/**
 * This interface can be used on a fragment to automatically configure the navigation of a wizard.
 */
public interface WizardStateController {
    /**
     * Called on the Fragment when it becomes the wizard's current page, if it implements this interface.
     *
     * @param wizardHelper Wizard Helper you can use to create your state series
     */
    void onWizardHelperInitialized(WizardHelper wizardHelper);
}
