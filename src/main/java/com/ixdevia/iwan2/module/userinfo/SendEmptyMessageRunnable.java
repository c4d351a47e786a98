/*
 * Posts an empty message with code 0 to the owning login fragment's handler.
 */
package com.ixdevia.iwan2.module.userinfo;

class SendEmptyMessageRunnable implements Runnable {

    final LoginFragment owner;

    SendEmptyMessageRunnable( final LoginFragment owner ) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.handler.sendEmptyMessage( 0 );
    }
}
