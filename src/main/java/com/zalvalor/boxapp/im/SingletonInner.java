/*
 * Gives one shared instance through getInstance. Its method creates a client for a fixed host and
 * port, adds it to the caller's list, connects, prints the result and waits 100 ms.
 */
package com.zalvalor.boxapp.im;

import java.util.List;

/**
 * 单例模式--内部类实现
 */
public class SingletonInner {

    private SingletonInner() {
    }

    /**
     * 对Singleton的首次引用将导致SingletonHolder类的初始化。
     * 由于getInstance()方法没有任何同步，所以不论是同一个线程中，还是多个线程之间，都不存在竞争，也就是执行了相应的字节码指令之后才会初始化SingletonHolder类，因此也就实现了在保证线程安全的同时，大大提高了效率。
     */
    private static class SingletonHolder {
        private static SingletonInner instance = new SingletonInner();
    }

    public static SingletonInner getInstance() {
        return SingletonHolder.instance;
    }

    public  void method(List<SanySocketClient> cinnectList) throws Exception {
            startNewClient(cinnectList);
    }

    private void startNewClient(List<SanySocketClient> cinnectList) throws Exception {
        SanySocketClient con=null;

            con = new SanySocketClient("10.10.1.148", 6600);
            // The client is added before connect, so it stays in the list when connect returns
            // false or throws.
            cinnectList.add(con);
            boolean success = con.connect();
            System.out.println("建立连接状态为:" + success);
            // A 100 ms pause after each connect attempt, before control returns to method's
            // caller.
            Thread.sleep(100);
    }

}
