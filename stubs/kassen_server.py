#!/usr/bin/env python3
"""Stand-in for the club till's REST server, which can't be had here.

It serves, from its own data file (kassen_server.json beside it), what the app requests: the
member's balance, the products, buying one product or several, the purchase history, balance
transactions and virtual transfers between members. Every request but the product images under
media/ needs HTTP Basic credentials of a member (the app's image loader sends none). State lives
in this process only. Start: python3 stubs/kassen_server.py --port N (0 picks a free port); it
prints the port it listens on, on 127.0.0.1.
"""
import argparse
import base64
import json
import os
import re
import threading
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
DATE = "%Y-%m-%d %H:%M:%S"


class Till:
    def __init__(self, data):
        self.lock = threading.Lock()
        self.members = {m["username"]: dict(m) for m in data["members"]}
        self.products = {p["id"]: dict(p) for p in data["products"]}
        self.types = data["transactionTypes"]
        self.transactions = [dict(t) for t in data["transactions"]]
        self.purchases = [dict(p, id=i + 1) for i, p in enumerate(data["purchases"])]
        self.virtuals = [dict(v, id=i + 1) for i, v in enumerate(data["virtuals"])]
        self.last = 0.0

    def now(self):
        # Each new record is at least a second after the one before, so newest-first is exact.
        self.last = max(time.time(), self.last + 1)
        return time.strftime(DATE, time.localtime(self.last))

    def charge(self, user, amount):
        member = self.members[user]
        member["balance"] = round(member["balance"] + amount, 2)
        return member["balance"]

    def buy(self, user, ids, prices):
        self.charge(user, -sum(prices))
        self.purchases.append({"id": len(self.purchases) + 1, "username": user, "items": ids,
                               "price": round(sum(prices), 2), "dateTime": self.now()})


def newest(records, num):
    return sorted(records, key=lambda r: r["dateTime"], reverse=True)[:num]


class Handler(BaseHTTPRequestHandler):
    till = None

    def log_message(self, fmt, *args):
        pass

    def answer(self, status, body, kind="application/json; charset=utf-8"):
        data = body if isinstance(body, bytes) else json.dumps(body).encode()
        self.send_response(status)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def member(self):
        auth = self.headers.get("Authorization", "")
        try:
            user, _, password = base64.b64decode(auth[len("Basic "):]).decode().partition(":")
        except ValueError:
            return None
        known = self.till.members.get(user)
        return user if auth.startswith("Basic ") and known and known["password"] == password else None

    def body(self):
        length = int(self.headers.get("Content-Length") or 0)
        return json.loads(self.rfile.read(length) or b"{}")

    def do_GET(self):
        self.route("GET")

    def do_POST(self):
        self.route("POST")

    def route(self, method):
        url = urlsplit(self.path)
        path = url.path.strip("/")
        num = int(parse_qs(url.query).get("num", ["10"])[0])
        if method == "GET" and path.startswith("media/"):
            name = os.path.basename(path)
            file = os.path.join(HERE, "media", name)
            if not os.path.isfile(file):
                return self.answer(404, {"error": "no such image"})
            with open(file, "rb") as f:
                return self.answer(200, f.read(), "image/png")
        user = self.member()
        if user is None:
            return self.answer(401, {"error": "wrong credentials"})
        try:
            with self.till.lock:
                status, body = self.serve(method, path, num, user)
        except (ValueError, KeyError, TypeError) as e:
            status, body = 400, {"error": str(e)}
        self.answer(status, body)

    def serve(self, method, path, num, user):
        till = self.till
        if (method, path) == ("GET", "account/balance"):
            return 200, {"balance": till.members[user]["balance"]}
        if (method, path) == ("GET", "buyable/item"):
            return 200, [dict(p) for p in till.products.values()]
        if (method, path) == ("POST", "buyable/item/bulkbuy"):
            ids = [int(i) for i in self.body()["items"]]
            till.buy(user, ids, [till.products[i]["price"] for i in ids])
            return 200, {"success": True}
        match = re.fullmatch(r"buyable/item/(\d+)", path)
        if method == "POST" and match:
            product = till.products[int(match.group(1))]
            amount = int(self.headers.get("amount", "1"))
            choice = self.headers.get("deposit", "0")
            each = {"0": product["price"], "1": product["deposit"],
                    "2": product["price"] + product["deposit"]}.get(choice, product["price"])
            if amount < 1:
                raise ValueError("amount must be at least 1")
            till.buy(user, [product["id"]] * amount, [each] * amount)
            return 200, {"success": True}
        if (method, path) == ("GET", "buyable/history"):
            return 200, [{"id": p["id"], "price": p["price"], "dateTime": p["dateTime"],
                          "purchase_set": [{"buyable": {"id": i}} for i in p["items"]]}
                         for p in newest([p for p in till.purchases if p["username"] == user], num)]
        if path == "account/transactions/transact" and method == "POST":
            body = self.body()
            amount, kind = float(body["amount"]), str(body["type"])
            if kind not in till.types:
                raise ValueError("unknown transaction type")
            till.transactions.append({"username": user, "amount": amount, "type": int(kind),
                                      "checked": False, "dateTime": till.now()})
            return 200, {"balance": till.charge(user, amount)}
        if path == "account/transactions/transact":
            return 200, [{"amount": t["amount"], "checked": t["checked"], "dateTime": t["dateTime"],
                          "transactionType": {"name": till.types[str(t["type"])]}}
                         for t in newest([t for t in till.transactions if t["username"] == user], num)]
        if path == "account/transactions/virtual" and method == "POST":
            body = self.body()
            amount, recipient = float(body["amount"]), body["recipient"]
            if recipient not in till.members or recipient == user or not amount > 0:
                raise ValueError("unknown recipient or no amount")
            till.charge(recipient, amount)
            till.virtuals.append({"id": len(till.virtuals) + 1, "user": user, "recipient": recipient,
                                  "amount": amount, "comment": body.get("comment", ""),
                                  "dateTime": till.now()})
            return 200, {"balance": till.charge(user, -amount)}
        if path == "account/transactions/virtual":
            mine = [v for v in till.virtuals if user in (v["user"], v["recipient"])]
            return 200, [{"id": v["id"], "dateTime": v["dateTime"], "amount": v["amount"],
                          "user": {"username": v["user"]}, "recipient": {"username": v["recipient"]},
                          "comment": v["comment"]} for v in newest(mine, num)]
        return 404, {"error": "not found"}


def main():
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--port", type=int, default=8000)
    parser.add_argument("--data", default=os.path.join(HERE, "kassen_server.json"))
    args = parser.parse_args()
    with open(args.data) as f:
        Handler.till = Till(json.load(f))
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print(server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
