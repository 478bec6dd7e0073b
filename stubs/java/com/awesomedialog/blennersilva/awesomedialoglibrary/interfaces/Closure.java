// Stand-in for AwesomeDialog's button callback, which no registry here serves.
package com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces;

public interface Closure {
    void exec();
}
