/*
 * Holds one AddressNavigator in a lazily created process-wide singleton; class initialization of
 * the holder builds exactly one instance on the first getInstance call, even when several threads
 * call it at once.
 */
package library;

public class SingletonManager{

    AddressNavigator manager;

    public static SingletonManager getInstance(){
        return SingletonHolder.INSTANCE;
    }

    public AddressNavigator getManager() {
        return manager;
    }

    public void setManager(AddressNavigator manager) {
        this.manager = manager;
    }

    private SingletonManager(){

    }

    private static class SingletonHolder{
        private static final SingletonManager INSTANCE = new SingletonManager();
    }

}
